/*
 * When the CustomerSpinner's list popup closes, for any reason, the arrow is set back to its
 * collapsed look.
 */
package cn.v6.garnetro.login.widget;

import android.widget.PopupWindow;

/**
 * CustomerSpinner 的列表收起：箭头改回收起状态
 */
final class DismissListener implements PopupWindow.OnDismissListener {

    private final CustomerSpinner spinner;

    DismissListener(CustomerSpinner spinner) {
        this.spinner = spinner;
    }

    @Override
    public void onDismiss() {
        spinner.arrowIcon.setSelected(false);
    }
}
