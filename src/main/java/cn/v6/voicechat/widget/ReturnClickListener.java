/*
 * Ends the held activity on any click, whichever view was clicked.
 */
package cn.v6.voicechat.widget;

import android.app.Activity;
import android.view.View;

/**
 * 标题栏的返回：关闭页面。
 */
final class ReturnClickListener implements View.OnClickListener {

    private final Activity activity;

    ReturnClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
