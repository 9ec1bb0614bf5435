/*
 * Moves lucky-draw socket events onto the main thread: each callback wraps its payload in a
 * PageHandler message (GAME_START, BUY_NUM or GAME_END) and sends it through the view's
 * pageHandler, which does all of the view work. The map or bean is passed as msg.obj as it is, so
 * PageHandler's casts must match these types.
 */
package cn.v6.garnetro.ui.phone.game;

import cn.v6.garnetro.bean.GameLuckIndianaInitBean;
import cn.v6.garnetro.bean.GameLuckIndianaResultBean;
import cn.v6.garnetro.socket.chat.GameLuckIndianaListener;

import java.util.Map;

/**
 * 幸运夺宝的 socket 消息(socket 的线程)交给页面的 PageHandler
 */
final class GameSocketListener implements GameLuckIndianaListener {
    private final GameLuckIndianaView view;

    GameSocketListener(GameLuckIndianaView view) {
        this.view = view;
    }

    @Override
    public void onNotifyGameStart(GameLuckIndianaInitBean bean) {
        view.pageHandler.obtainMessage(PageHandler.GAME_START, bean).sendToTarget();
    }

    @Override
    public void onNotifyGameBuyNum(Map<String, String> buyNums) {
        view.pageHandler.obtainMessage(PageHandler.BUY_NUM, buyNums).sendToTarget();
    }

    @Override
    public void onNotifyGameEnd(GameLuckIndianaResultBean bean) {
        view.pageHandler.obtainMessage(PageHandler.GAME_END, bean).sendToTarget();
    }
}
