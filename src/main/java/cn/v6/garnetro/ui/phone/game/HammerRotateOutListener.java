/*
 * Ends the strike step: once the down swing finishes, the egg-breaking animation starts, but only
 * while view.animating is still true.
 */
package cn.v6.garnetro.ui.phone.game;

import android.view.View;
import android.view.animation.Animation;

/**
 * 锤子砸下后蛋碎(中途按了"开始"取消的不再继续)
 */
final class HammerRotateOutListener implements Animation.AnimationListener {
    private final GameBreakingEggView view;

    HammerRotateOutListener(GameBreakingEggView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Checked when the swing ends rather than when it starts, because the flag can change
        // while the swing runs.
        if (view.animating) {
            view.showEggBreaking();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
