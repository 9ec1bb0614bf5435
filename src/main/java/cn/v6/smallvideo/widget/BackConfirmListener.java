/*
 * Handles the answer to the controller view's back-confirmation dialog. Positive clears the
 * timers, resets the view, and tells the host through onCance if a listener is set. Negative
 * changes nothing.
 */
package cn.v6.smallvideo.widget;

import cn.v6.garnetro.v6library.utils.DialogUtils;

/**
 * 录制中返回的确认: 确定则停止计时、放弃这段录制并交给宿主关闭录制; 取消则继续录
 */
final class BackConfirmListener implements DialogUtils.DialogListener {

    private final RecControllerView view;

    BackConfirmListener(RecControllerView view) {
        this.view = view;
    }

    @Override
    public void positive(int id) {
        RecControllerView.clearDisposables(view);
        RecControllerView.resetRecordState(view);
        if (view.listener != null) {
            view.listener.onCance();
        }
    }

    @Override
    public void negative(int id) {
        // 取消: 录制状态不变
    }
}
