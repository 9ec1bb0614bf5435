/*
 * Title bar close text that finishes the web activity at once, without stepping back through web
 * history.
 */
package cn.v6.voicechat.activity;

import android.view.View;

/**
 * 标题栏的“关闭”：直接关闭页面。
 */
final class LeftTextClickListener implements View.OnClickListener {

    private final VoiceWebActivity activity;

    LeftTextClickListener(VoiceWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
