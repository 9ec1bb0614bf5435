/*
 * Handles the animation that shows the next hammer. At its start it makes the current hammer's
 * image visible so the image can grow in, and at its end it calls enableButtons.
 */
package cn.v6.garnetro.ui.phone.game;

import android.view.View;
import android.view.animation.Animation;

/**
 * 下一把锤子放大出现后, 按钮可以再用
 */
final class GrowNextListener implements Animation.AnimationListener {
    private final GameBreakingEggView view;

    GrowNextListener(GameBreakingEggView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // getCurrentHammer is read when the animation starts, so the page must already have
        // switched to the new hammer.
        view.getCurrentHammer().imageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.enableButtons();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
