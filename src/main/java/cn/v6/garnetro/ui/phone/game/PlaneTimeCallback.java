/*
 * Turns the join-time state of the fly game into a message on the game's handler. State "1" marks
 * the game as playing and sends GAME_START with the remaining time in arg1 and a start bean built
 * from the gid. Any other state marks the game as pending, stores the time in count_down and sends
 * COUNT_DOWN. Errors only show a toast.
 */
package cn.v6.garnetro.ui.phone.game;

import cn.v6.garnetro.bean.GamePlaneStartBean;
import cn.v6.garnetro.bean.GamePlaneTimeBean;
import cn.v6.garnetro.engine.GamePlaneTimeEngine;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;

/**
 * 进房时这一局的时间: 在下注就当作一局开始(剩下的下注时间), 不然等下一局开始
 */
final class PlaneTimeCallback implements GamePlaneTimeEngine.CallBack {
    private final GameTakeYouFly game;

    PlaneTimeCallback(GameTakeYouFly game) {
        this.game = game;
    }

    @Override
    public void result(GamePlaneTimeBean bean) {
        if ("1".equals(bean.getState())) {
            game.game_state = GameTakeYouFly.GAME_STATE_PLAYING;
            // arg1 carries the betting time left, so GAME_START counts down from it
            game.handler.obtainMessage(GameTakeYouFly.GAME_START, (int) bean.getTime(), 0, new GamePlaneStartBean("", bean.getGid(), "1")).sendToTarget();
        } else {
            game.game_state = GameTakeYouFly.GAME_STATE_PENDING;
            // The time is stored in count_down before COUNT_DOWN is sent, because that empty
            // message carries no value of its own.
            game.count_down = bean.getTime();
            game.handler.sendEmptyMessage(GameTakeYouFly.COUNT_DOWN);
        }
    }

    @Override
    public void error(int errorCode) {
        HandleErrorUtils.showErrorToast(errorCode);
    }
}
