/*
 * Reads money, gameid and rounds as ints from a where-is-the-egg start message's content and
 * passes them to onGameStart in that order.
 */
package cn.v6.garnetro.socket.chatreceiver.whereisegg;

import cn.v6.garnetro.ui.phone.game.GameWhereIsTheEggView;
import cn.v6.garnetro.v6library.socketcore.SocketReceiverable;

import org.json.JSONException;
import org.json.JSONObject;

public class GameStartManager implements SocketReceiverable<GameWhereIsTheEggView.WhereIsEggSocketListener> {
    @Override
    public void processMessageBean(JSONObject jo, int flag, GameWhereIsTheEggView.WhereIsEggSocketListener whereIsEggSocketListener) throws JSONException {
        JSONObject contentJson = jo.getJSONObject("content");
        // If any of the three fields is missing or cannot be read as an int, JSONException is
        // thrown before the listener is called.
        int money = contentJson.getInt("money");
        int gameid = contentJson.getInt("gameid");
        int rounds = contentJson.getInt("rounds");
        whereIsEggSocketListener.onGameStart(money, gameid, rounds);
    }
}
