/*
 * Passes the clicked view to the follow listener when one is set, then dismisses the dialog either
 * way, so the listener runs while the dialog is still showing.
 */
package cn.v6.garnetro.widgets.phone;

import android.view.View;

/**
 * 关注弹窗的关注按钮: 把点击交给弹窗的监听, 再关闭弹窗
 */
final class FollowClickListener implements View.OnClickListener {

    private final FollowDialog dialog;

    FollowClickListener(FollowDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.followListener != null) {
            dialog.followListener.onClickFollow(v);
        }
        dialog.dismiss();
    }
}
