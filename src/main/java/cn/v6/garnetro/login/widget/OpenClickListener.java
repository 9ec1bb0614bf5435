/*
 * Opens the CustomerSpinner's list as a drop-down under the spinner and turns the arrow to its
 * expanded look.
 */
package cn.v6.garnetro.login.widget;

import android.view.View;

import com.bytedance.applog.tracker.Tracker;

/**
 * CustomerSpinner 被点击：有数据时在它下方展开列表，箭头改为展开状态
 */
final class OpenClickListener implements View.OnClickListener {

    private final CustomerSpinner spinner;

    OpenClickListener(CustomerSpinner spinner) {
        this.spinner = spinner;
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        // With no data there is nothing to show, and opening an already showing popup again is
        // skipped.
        if (spinner.data == null || spinner.data.isEmpty() || spinner.popupWindow.isShowing()) {
            return;
        }
        spinner.arrowIcon.setSelected(true);
        spinner.popupWindow.showAsDropDown(spinner);
    }
}
