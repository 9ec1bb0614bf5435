/*
 * When the shrink animation ends, it asks the host through listener.onStart(). Only a true return
 * hides the controls and starts the timer. A null listener or a false return resets the view to
 * its start state.
 */
package cn.v6.smallvideo.widget;

import android.view.animation.Animation;

/**
 * 拍摄按钮缩小动画结束后开始录制和计时; 宿主开始不了录制时回到初始状态
 */
final class AnimationEndListener implements Animation.AnimationListener {

    private final RecControllerView view;

    AnimationEndListener(RecControllerView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (view.listener != null && view.listener.onStart()) {
            view.hideControls();
            view.startTimer();
        } else {
            RecControllerView.resetRecordState(view);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
