/*
 * Animation listener that hides the view's next-hammer image once the shrink animation ends. Start
 * and repeat do nothing.
 */
package cn.v6.garnetro.ui.phone.game;

import android.view.View;
import android.view.animation.Animation;

/**
 * 换到上一把时, 原来的锤子(现在的下一把)缩小后藏起
 */
final class ShrinkCurrentLeftListener implements Animation.AnimationListener {
    private final GameBreakingEggView view;

    ShrinkCurrentLeftListener(GameBreakingEggView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE rather than GONE keeps the image's space in the layout, so the other hammers
        // do not shift when it disappears.
        view.getNextHammer().imageView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
