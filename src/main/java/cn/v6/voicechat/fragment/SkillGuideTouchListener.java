/*
 * Hides the add-skill guide once a touch is lifted, and consumes every touch event so nothing
 * under the guide responds.
 */
package cn.v6.voicechat.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * 添加技能的引导图：点一下就收起。
 */
final class SkillGuideTouchListener implements View.OnTouchListener {

    private final VoiceChatHomeFragment fragment;

    SkillGuideTouchListener(VoiceChatHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Down and move events are consumed without hiding the guide.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            v.setVisibility(View.GONE);
        }
        return true;
    }
}
