/*
 * Mirrors GiftCounterInfoClickListener: hides the manager's giftCounterView and hands
 * giftCounterInfoView to setDisplayView, so the two listeners toggle between the same pair of
 * views.
 */
package cn.v6.garnetro.utils.phone;

import android.view.View;

import cn.v6.garnetro.ui.view.GiftCounterView;

/**
 * 打赏助手的关闭: 收回成送礼助手
 */
class GiftCounterViewClickListener implements GiftCounterView.OnClickGiftCounterViewListener {

    private final GiftCounterBusinessManager manager;

    GiftCounterViewClickListener(GiftCounterBusinessManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClickGiftCounterView(View view) {
        manager.giftCounterView.setVisibility(View.GONE);
        GiftCounterBusinessManager.setDisplayView(manager, manager.giftCounterInfoView);
    }
}
