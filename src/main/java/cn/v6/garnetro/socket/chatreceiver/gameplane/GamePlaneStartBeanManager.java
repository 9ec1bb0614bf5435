/*
 * Reads rid, gameid and flag from a game-start message's content and passes them to
 * onNotifyGameStart, wrapped in a GamePlaneStartBean.
 */
package cn.v6.garnetro.socket.chatreceiver.gameplane;

import cn.v6.garnetro.bean.GamePlaneStartBean;
import cn.v6.garnetro.socket.chat.GamePlaneListener;
import cn.v6.garnetro.v6library.socketcore.SocketReceiverable;

import org.json.JSONException;
import org.json.JSONObject;

public class GamePlaneStartBeanManager implements SocketReceiverable<GamePlaneListener> {

    @Override
    public void processMessageBean(JSONObject jo, int flag, GamePlaneListener gamePlaneListener) throws JSONException {
        JSONObject contentJo = jo.getJSONObject("content");
        String rid = contentJo.getString("rid");
        String gameId = contentJo.getString("gameid");
        // This is a field of the payload, distinct from the flag parameter, which this method does
        // not use.
        String gameFlag = contentJo.getString("flag");

        // Argument order is rid, then game id, then the payload flag.
        GamePlaneStartBean gameBean = new GamePlaneStartBean(rid, gameId, gameFlag);
        gamePlaneListener.onNotifyGameStart(gameBean);
    }
}
