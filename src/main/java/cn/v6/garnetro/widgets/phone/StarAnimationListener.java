/*
 * Detaches a flying star view from its parent when its animator ends, so each finished star leaves
 * the layout.
 */
package cn.v6.garnetro.widgets.phone;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * 手机星飞行动画播完后, 把飞行的星从它的父布局里移除
 */
final class StarAnimationListener extends AnimatorListenerAdapter {

    private final MobileStarAnimationView starView;

    StarAnimationListener(MobileStarAnimationView starView) {
        this.starView = starView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ViewParent parent = starView.getParent();
        // A star already removed, or under a parent that is not a ViewGroup, is left alone.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(starView);
        }
    }
}
