/*
 * Consumes every touch that lands on the guide overlay, so nothing beneath it reacts.
 */
package cn.v6.voicechat.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * 首页引导图盖住下面的页面：触摸都由它接住，只有关闭按钮能收起它。
 */
final class GuideTouchListener implements View.OnTouchListener {

    private final VoiceChatHomeFragment fragment;

    GuideTouchListener(VoiceChatHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true marks each event as handled, whatever its action.
        return true;
    }
}
