/*
 * Consumes every touch on the guide image and hides the image when the finger lifts.
 */
package cn.v6.voicechat.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 点一下添加技能的引导图就收起它。
 */
final class GuideTouchListener implements View.OnTouchListener {

    private final VoiceActorActivity activity;

    GuideTouchListener(VoiceActorActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            v.setVisibility(View.GONE);
        }
        // Returning true for the down event too keeps the rest of the gesture, including the up,
        // coming to this view.
        return true;
    }
}
