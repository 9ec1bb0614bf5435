/*
 * Long-press guide whose text depends on a boolean "isRadio" argument; with no arguments it uses
 * the text without a receiver choice.
 */
package cn.v6.garnetro.dialog.baseroom.giftbox_v3;

/**
 * 引导: 长按礼物选择送出的数量(语音房还可以选收礼人)
 */
public class GiftBoxLongClickGuideDialogFragment extends GiftBoxGuideDialogFragment {

    @Override
    protected String shownKey() {
        return "GiftBoxLongClickGuideDialogFragmentSHow";
    }

    @Override
    protected String guideText() {
        // Missing arguments count as not radio.
        boolean isRadio = getArguments() != null && getArguments().getBoolean("isRadio");
        return isRadio ? "长按礼物, 选择数量和收礼人后送出" : "长按礼物, 选择数量后送出";
    }
}
