/*
 * Click handler for a live-settings popup item: it dismisses the popup first, then passes the
 * tapped view's id to the popup's item listener when one is set.
 */
package cn.v6.garnetro.widgets.phone;

import android.view.View;

/**
 * 开播设置弹窗的一项: 关闭弹窗, 把点中的项 (它的 view id) 交给弹窗的监听
 */
final class StopClickListener implements View.OnClickListener {

    private final LiveSettinPopWindow popWindow;

    StopClickListener(LiveSettinPopWindow popWindow) {
        this.popWindow = popWindow;
    }

    @Override
    public void onClick(View v) {
        popWindow.dismiss();
        if (popWindow.itemClickListener != null) {
            popWindow.itemClickListener.onItemClick(v.getId());
        }
    }
}
