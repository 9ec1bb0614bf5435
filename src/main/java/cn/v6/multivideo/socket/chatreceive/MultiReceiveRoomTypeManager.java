/*
 * Extracts the nested content.video_template string from an incoming message and passes it to
 * MultiCallMsgListener.onReceiveRoomType.
 */
package cn.v6.multivideo.socket.chatreceive;

import cn.v6.multivideo.socket.listener.MultiCallMsgListener;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收到房间类型（video_template）消息
 */
public class MultiReceiveRoomTypeManager extends CommonMessageBeanManager<String, MultiCallMsgListener> {

    @Override
    public String onProcessMessageBean(JSONObject contentJson, int bodyId) throws JSONException {
        // If either key is missing the result is "". So {"content":{"video_template":"x"}} gives
        // "x", while {"content":{}} or {} gives "". getJSONObject throws if content is present but
        // is not an object.
        if (contentJson.has("content")) {
            final JSONObject content = contentJson.getJSONObject("content");
            if (content.has("video_template")) {
                return content.getString("video_template");
            }
        }
        return "";
    }

    @Override
    public void processCallBack(String content, MultiCallMsgListener callBack) {
        callBack.onReceiveRoomType(content);
    }

}
