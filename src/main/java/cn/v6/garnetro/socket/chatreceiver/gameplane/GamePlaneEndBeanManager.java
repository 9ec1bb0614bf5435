/*
 * Builds a GamePlaneEndBean from a game-end message whose data sits two content levels deep. The
 * game object supplies gid and outer. An optional users object is mapped with Gson into
 * GamePlaneUser records keyed by its property names. The finished bean goes to onNotifyGameEnd.
 */
package cn.v6.garnetro.socket.chatreceiver.gameplane;

import cn.v6.garnetro.bean.GamePlaneEndBean;
import cn.v6.garnetro.socket.chat.GamePlaneListener;
import cn.v6.garnetro.v6library.socketcore.SocketReceiverable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GamePlaneEndBeanManager implements SocketReceiverable<GamePlaneListener> {

    @Override
    public void processMessageBean(JSONObject jo, int flag, GamePlaneListener gamePlaneListener) throws JSONException {
        JSONObject rootJo = jo.getJSONObject("content");
        // The payload nests content inside content, and both levels must be objects, or
        // JSONException is thrown.
        JSONObject contentJo = rootJo.getJSONObject("content");
        JSONObject gameJo = contentJo.getJSONObject("game");
        Map<String, GamePlaneEndBean.GamePlaneUser> userMap = null;
        // Without users, userMap stays null and the bean is built with a null map.
        if (contentJo.has("users")) {
            JSONObject userJo = contentJo.getJSONObject("users");
            Gson gson = new Gson();
            // Turning users back into text lets Gson map each entry to a GamePlaneUser under its
            // original key.
            userMap = gson.fromJson(userJo.toString(), new TypeToken<Map<String, GamePlaneEndBean.GamePlaneUser>>() {
            }.getType());
        }

        String gid = gameJo.getString("gid");
        String outer = gameJo.getString("outer");
        GamePlaneEndBean gameBean = new GamePlaneEndBean(gid, outer, userMap);
        gamePlaneListener.onNotifyGameEnd(gameBean);
    }
}
