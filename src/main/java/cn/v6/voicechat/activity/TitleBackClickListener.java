/*
 * Finishes whichever activity the listener was built with when the title bar's back control is
 * clicked.
 */
package cn.v6.voicechat.activity;

import android.app.Activity;
import android.view.View;

/**
 * 标题栏的返回：关闭页面。
 */
final class TitleBackClickListener implements View.OnClickListener {

    private final Activity activity;

    TitleBackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
