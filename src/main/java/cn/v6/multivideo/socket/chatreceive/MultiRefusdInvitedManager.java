/*
 * Reads the content string of an incoming message and passes it to
 * MultiCallMsgListener.onReciveRefusedInviteMsg.
 */
package cn.v6.multivideo.socket.chatreceive;

import cn.v6.multivideo.socket.listener.MultiCallMsgListener;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邀请被拒绝
 */
public class MultiRefusdInvitedManager extends CommonMessageBeanManager<String, MultiCallMsgListener> {

    @Override
    public String onProcessMessageBean(JSONObject contentJson, int bodyId) throws JSONException {
        // Unlike optString, getString throws JSONException when content is absent, and the method
        // lets that propagate.
        return contentJson.getString("content");
    }

    @Override
    public void processCallBack(String content, MultiCallMsgListener callBack) {
        callBack.onReciveRefusedInviteMsg(content);
    }
}
