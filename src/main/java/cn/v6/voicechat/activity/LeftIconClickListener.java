/*
 * Title bar back icon that delegates to the web activity's handleBackPress, passing true.
 */
package cn.v6.voicechat.activity;

import android.view.View;

/**
 * 标题栏的返回图标：网页能后退就后退，否则关闭页面。
 */
final class LeftIconClickListener implements View.OnClickListener {

    private final VoiceWebActivity activity;

    LeftIconClickListener(VoiceWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleBackPress(true);
    }
}
