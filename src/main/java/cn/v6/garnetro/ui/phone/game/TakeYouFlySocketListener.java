/*
 * Forwards the three events of the game's socket listener to the page's handler as messages
 * carrying their payload: round start, result, and a money update. Only the start also changes
 * state, marking the page as playing before its message is queued.
 */
package cn.v6.garnetro.ui.phone.game;

import cn.v6.garnetro.bean.GamePlaneEndBean;
import cn.v6.garnetro.bean.GamePlaneStartBean;
import cn.v6.garnetro.socket.chat.GamePlaneListener;

/**
 * "带你飞"的 socket 消息交给页面的 handler: 一局开始可以下注, 开奖, 蓝宝石(绿松石)数
 */
final class TakeYouFlySocketListener implements GamePlaneListener {
    private final GameTakeYouFly game;

    TakeYouFlySocketListener(GameTakeYouFly game) {
        this.game = game;
    }

    @Override
    public void onNotifyGameStart(GamePlaneStartBean bean) {
        // Set before posting, so the state is already PLAYING when the handler processes
        // GAME_START.
        game.game_state = GameTakeYouFly.GAME_STATE_PLAYING;
        game.handler.obtainMessage(GameTakeYouFly.GAME_START, bean).sendToTarget();
    }

    @Override
    public void onNotifyGameEnd(GamePlaneEndBean bean) {
        game.handler.obtainMessage(GameTakeYouFly.GAME_OPEN_RESULT, bean).sendToTarget();
    }

    @Override
    public void onNotifySapphireAward(String money) {
        game.handler.obtainMessage(GameTakeYouFly.UPDATE_GREEN_TONE, money).sendToTarget();
    }
}
