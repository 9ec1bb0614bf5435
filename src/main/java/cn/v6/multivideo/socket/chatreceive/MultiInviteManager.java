/*
 * Converts an incoming socket message into a MultiMatchUserBean and forwards it to
 * MultiCallMsgListener.onReciveInviteMsg.
 */
package cn.v6.multivideo.socket.chatreceive;

import cn.v6.multivideo.bean.MultiMatchUserBean;
import cn.v6.multivideo.socket.listener.MultiCallMsgListener;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.garnetro.v6library.utils.JsonFormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收到用户被邀请
 */
public class MultiInviteManager extends CommonMessageBeanManager<MultiMatchUserBean, MultiCallMsgListener> {

    /**
     * All field mapping happens inside JsonFormatUtils.formatMessageBean, which receives bodyId
     * and MultiMatchUserBean.class. JSONException is left to the caller.
     */
    @Override
    public MultiMatchUserBean onProcessMessageBean(JSONObject contentJson, int bodyId) throws JSONException {
        return JsonFormatUtils.formatMessageBean(contentJson, bodyId, MultiMatchUserBean.class);
    }

    @Override
    public void processCallBack(MultiMatchUserBean content, MultiCallMsgListener callBack) {
        // One listener call per message, with no filtering.
        callBack.onReciveInviteMsg(content);
    }

}
