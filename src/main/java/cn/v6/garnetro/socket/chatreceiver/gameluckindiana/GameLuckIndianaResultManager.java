/*
 * Converts the content of a game-end message into a GameLuckIndianaResultBean via
 * JsonParseUtils.json2Obj and hands it to the listener's onNotifyGameEnd.
 */
package cn.v6.garnetro.socket.chatreceiver.gameluckindiana;

import cn.v6.garnetro.bean.GameLuckIndianaResultBean;
import cn.v6.garnetro.socket.chat.GameLuckIndianaListener;
import cn.v6.garnetro.v6library.socketcore.SocketReceiverable;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GameLuckIndianaResultManager implements SocketReceiverable<GameLuckIndianaListener> {

    @Override
    public void processMessageBean(JSONObject jo, int flag, GameLuckIndianaListener gameLuckIndianaListener) throws JSONException {
        String content = jo.getString("content");
        GameLuckIndianaResultBean gameLuckIndianaResultBean = JsonParseUtils.json2Obj(content, GameLuckIndianaResultBean.class);
        // The listener is called without a null guard, so it must be non-null.
        gameLuckIndianaListener.onNotifyGameEnd(gameLuckIndianaResultBean);
    }
}
