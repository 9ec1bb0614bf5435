/*
 * Reads the level string nested under the message's content object and passes it to a
 * FlowerSeaListener through showFlowerSeaLevel.
 */
package cn.v6.garnetro.socket.chatreceiver.flowersea;

import cn.v6.garnetro.socket.chat.FlowerSeaListener;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;

import org.json.JSONException;
import org.json.JSONObject;

public class FlowerSeaChangeManager extends CommonMessageBeanManager<String, FlowerSeaListener> {

    @Override
    public String onProcessMessageBean(JSONObject jo, int flag) throws JSONException {
        // Throws JSONException when content is missing or not an object, or when level is absent.
        return jo.getJSONObject("content").getString("level");
    }

    @Override
    public void processCallBack(String level, FlowerSeaListener listener) {
        listener.showFlowerSeaLevel(level);
    }
}
