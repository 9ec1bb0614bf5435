/*
 * Hands control to GameBreakingEggView.processResult once the raise animation ends, so the break
 * state written by BreakingEggCallback is read only at that moment, never partway through the
 * raise.
 */
package cn.v6.garnetro.ui.phone.game;

import android.view.View;
import android.view.animation.Animation;

/**
 * 锤子抬起后按砸蛋的状态处理: 还没有回答就晃, 有了就砸下
 */
final class HammerRotateInListener implements Animation.AnimationListener {
    private final GameBreakingEggView view;

    HammerRotateInListener(GameBreakingEggView view) {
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
