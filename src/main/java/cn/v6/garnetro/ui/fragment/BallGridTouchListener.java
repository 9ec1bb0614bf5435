/*
 * Turns a finger lift on the ball grid into an award request for the ball under the finger, while
 * the fragment's canAward flag allows one.
 */
package cn.v6.garnetro.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * 点一个球领蓝宝石奖励(上一次的回答到了之后才能再点)
 */
final class BallGridTouchListener implements View.OnTouchListener {
    private final FragmentTYFGameBall fragment;

    BallGridTouchListener(FragmentTYFGameBall fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && fragment.canAward) {
            int ballIndex = fragment.findBallIndex(event.getX(), event.getY());
            if (ballIndex != -1) {
                fragment.sendAward(ballIndex);
            }
        }
        // The touch is always consumed, so the view does no further handling of these events.
        return true;
    }
}
