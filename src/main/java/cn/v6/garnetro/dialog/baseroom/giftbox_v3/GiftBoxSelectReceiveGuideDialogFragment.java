/*
 * Guide pointing to receiver selection; it uses a fixed key and a fixed text.
 */
package cn.v6.garnetro.dialog.baseroom.giftbox_v3;

/**
 * 引导(语音房): 在礼物盒上方选择收礼人
 */
public class GiftBoxSelectReceiveGuideDialogFragment extends GiftBoxGuideDialogFragment {

    @Override
    protected String shownKey() {
        return "GiftBoxSelectReceiveGuideDialogFragmentSHow";
    }

    @Override
    protected String guideText() {
        return "点击上方头像, 选择收礼人";
    }
}
