/*
 * Consumes touches on its view only while the fly game is in GAME_STATE_PENDING; in any other
 * state it returns false, so the event passes on.
 */
package cn.v6.garnetro.ui.phone.game;

import android.view.MotionEvent;
import android.view.View;

/**
 * 等待开始时盖住游戏区: 触摸不落到下面
 */
final class CountDownTouchListener implements View.OnTouchListener {
    private final GameTakeYouFly game;

    CountDownTouchListener(GameTakeYouFly game) {
        this.game = game;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return game.game_state == GameTakeYouFly.GAME_STATE_PENDING;
    }
}
