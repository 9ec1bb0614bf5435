/*
 * Decodes a buy-count message whose content is JSON text into a map of string keys to string
 * values with Gson. It then reports that map through onNotifyGameBuyNum.
 */
package cn.v6.garnetro.socket.chatreceiver.gameluckindiana;

import cn.v6.garnetro.socket.chat.GameLuckIndianaListener;
import cn.v6.garnetro.v6library.socketcore.SocketReceiverable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GameLuckIndianaBuyNumManager implements SocketReceiverable<GameLuckIndianaListener> {

    @Override
    public void processMessageBean(JSONObject jo, int flag, GameLuckIndianaListener gameLuckIndianaListener) throws JSONException {

        String content = jo.getString("content");
        Gson gson = new Gson();
        // The anonymous TypeToken keeps the Map<String, String> type at runtime, so Gson builds
        // that map type rather than a raw one.
        Map<String, String> userMap = gson.fromJson(content, new TypeToken<Map<String, String>>() {
        }.getType());

        // Parsing happens even when no listener is given; only the callback is skipped.
        if (gameLuckIndianaListener != null){
            gameLuckIndianaListener.onNotifyGameBuyNum(userMap);
        }
    }
}
