/*
 * Hides the game's result panel when a touch on it is released. Every touch event is consumed, so
 * none passes through to the views beneath.
 */
package cn.v6.garnetro.ui.phone.game;

import android.view.MotionEvent;
import android.view.View;

/**
 * 点开奖结果收起它
 */
final class ResultGroupTouchListener implements View.OnTouchListener {
    private final GameTakeYouFly game;

    ResultGroupTouchListener(GameTakeYouFly game) {
        this.game = game;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            game.resultContent.setVisibility(View.GONE);
        }
        return true;
    }
}
