/*
 * Closes one break run: the result layout becomes visible as its animation starts, and one second
 * after the animation ends the UI is restored.
 */
package cn.v6.garnetro.ui.phone.game;

import android.view.View;
import android.view.animation.Animation;

/**
 * 结果弹出后停留一秒, 再回到可以再砸的样子
 */
final class ResultAnimListener implements Animation.AnimationListener {
    private final GameBreakingEggView view;

    ResultAnimListener(GameBreakingEggView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        view.resultLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Both steps run in one delayed task on the view's thread, so animating stays true for the
        // whole second that the result is shown.
        view.postDelayed(() -> {
            view.restoreUI();
            view.animating = false;
        }, 1000);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
