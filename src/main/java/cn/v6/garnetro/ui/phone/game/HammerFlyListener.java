/*
 * First step of the hammer sequence: when the fly-in ends, the moving hammer image is cleared and
 * hidden, and hammerRightView takes its place by running hammerRotateInAnim.
 */
package cn.v6.garnetro.ui.phone.game;

import android.view.View;
import android.view.animation.Animation;

/**
 * 锤子飞到蛋旁后换成举起的锤子, 开始抬起
 */
final class HammerFlyListener implements Animation.AnimationListener {
    private final GameBreakingEggView view;

    HammerFlyListener(GameBreakingEggView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // clearAnimation detaches the finished fly-in from the image before the image is hidden.
        view.getCurrentHammer().imageView.clearAnimation();
        view.getCurrentHammer().imageView.setVisibility(View.INVISIBLE);
        view.hammerRightView.setVisibility(View.VISIBLE);
        view.hammerRightView.startAnimation(view.hammerRotateInAnim);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
