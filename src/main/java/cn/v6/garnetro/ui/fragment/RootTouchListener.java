/*
 * Consumes every touch on the panel root while the ball fragment is visible, so touches stop
 * there. Once it is hidden, returning false lets them reach the views below.
 */
package cn.v6.garnetro.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * 蓝宝石球的面板盖在游戏上: 触摸不落到下面
 */
final class RootTouchListener implements View.OnTouchListener {
    private final FragmentTYFGameBall fragment;

    RootTouchListener(FragmentTYFGameBall fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return fragment.isVisible();
    }
}
