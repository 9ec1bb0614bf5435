/*
 * Calls processResult again after every finished shake, so the page rechecks the break state once
 * per shake until processResult stops starting new ones.
 */
package cn.v6.garnetro.ui.phone.game;

import android.view.View;
import android.view.animation.Animation;

/**
 * 晃完一下再看砸蛋的状态
 */
final class HammerShakeListener implements Animation.AnimationListener {
    private final GameBreakingEggView view;

    HammerShakeListener(GameBreakingEggView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        GameBreakingEggView.processResult(view);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
