/*
 * On a tap, logs the click, hides the manager's giftCounterInfoView, and hands giftCounterView to
 * setDisplayView. Both views are read from the manager's fields at click time, mirroring
 * GiftCounterViewClickListener.
 */
package cn.v6.garnetro.utils.phone;

import android.view.View;

import com.bytedance.applog.tracker.Tracker;

/**
 * 点送礼助手: 换成打赏助手(进度和一键补齐)
 */
class GiftCounterInfoClickListener implements View.OnClickListener {

    private final GiftCounterBusinessManager manager;

    GiftCounterInfoClickListener(GiftCounterBusinessManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        manager.giftCounterInfoView.setVisibility(View.GONE);
        GiftCounterBusinessManager.setDisplayView(manager, manager.giftCounterView);
    }
}
