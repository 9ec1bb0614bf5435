/*
 * Runs on the UI thread after a gift list arrives for the room and clears the room fragment's set
 * of gift dialogs.
 */
package cn.v6.garnetro.ui.fragment;

import cn.v6.garnetro.bean.GiftListBean;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;

/**
 * 房间的礼物列表更新了: 清掉礼物窗口, 下次打开时按新列表建
 */
final class GiftListInitTask implements RxSchedulersUtil.UITask<GiftListBean> {

    private final BaseRoomFragment fragment;
    private final GiftListBean giftListBean;

    GiftListInitTask(BaseRoomFragment fragment, GiftListBean giftListBean) {
        this.fragment = fragment;
        this.giftListBean = giftListBean;
    }

    @Override
    public void doOnUIThread() {
        // A null list leaves the existing dialogs in place.
        if (giftListBean != null) {
            fragment.clearGiftDialogSet();
        }
    }
}
