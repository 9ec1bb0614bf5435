/*
 * Forwards an incoming message's entire JSON, serialised back to text, to
 * MultiCallMsgListener.onReciveRefreshRoomMsg without parsing any field.
 */
package cn.v6.multivideo.socket.chatreceive;

import cn.v6.multivideo.socket.listener.MultiCallMsgListener;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.garnetro.v6library.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 刷新房间信息广播
 */
public class MultiRefreshRoomManager extends CommonMessageBeanManager<String, MultiCallMsgListener> {

    @Override
    public String onProcessMessageBean(JSONObject contentJson, int bodyId) throws JSONException {
        // The payload is logged under tag 116 and then returned whole, so any field extraction is
        // left to the listener.
        LogUtils.e("116",contentJson.toString());
        return contentJson.toString();
    }

    @Override
    public void processCallBack(String content, MultiCallMsgListener callBack) {
        callBack.onReciveRefreshRoomMsg(content);
    }

}
