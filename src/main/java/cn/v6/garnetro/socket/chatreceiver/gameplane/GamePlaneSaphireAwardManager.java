/*
 * Reads the money value from a sapphire-award message's content object and passes it, as a string,
 * to onNotifySapphireAward.
 */
package cn.v6.garnetro.socket.chatreceiver.gameplane;

import cn.v6.garnetro.socket.chat.GamePlaneListener;
import cn.v6.garnetro.v6library.socketcore.SocketReceiverable;

import org.json.JSONException;
import org.json.JSONObject;

public class GamePlaneSaphireAwardManager implements SocketReceiverable<GamePlaneListener> {

    @Override
    public void processMessageBean(JSONObject jo, int flag, GamePlaneListener gamePlaneListener) throws JSONException {
        JSONObject rootContentJo = jo.getJSONObject("content");
        // A missing money field throws JSONException before the listener is reached.
        String money = rootContentJo.getString("money");
        gamePlaneListener.onNotifySapphireAward(money);
    }
}
