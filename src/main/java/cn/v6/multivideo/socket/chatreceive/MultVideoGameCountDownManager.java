/*
 * Converts an incoming socket message into a MultVideoGameCountDownBean and forwards it to
 * MultiCallMsgListener.onReciveMultVideoGameCountDownMsg.
 */
package cn.v6.multivideo.socket.chatreceive;

import cn.v6.multivideo.bean.MultVideoGameCountDownBean;
import cn.v6.multivideo.socket.listener.MultiCallMsgListener;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.garnetro.v6library.utils.JsonFormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Title:相遇中心游戏房倒计时广播<／p>
 */
public class MultVideoGameCountDownManager extends CommonMessageBeanManager<MultVideoGameCountDownBean, MultiCallMsgListener> {

    /**
     * Parsing is left wholly to JsonFormatUtils.formatMessageBean, which gets the bodyId and the
     * target class. The method declares JSONException and catches nothing, so any such failure
     * reaches the caller.
     */
    @Override
    public MultVideoGameCountDownBean onProcessMessageBean(JSONObject contentJson, int bodyId) throws JSONException {
        return JsonFormatUtils.formatMessageBean(contentJson, bodyId, MultVideoGameCountDownBean.class);
    }

    @Override
    public void processCallBack(MultVideoGameCountDownBean content, MultiCallMsgListener callBack) {
        callBack.onReciveMultVideoGameCountDownMsg(content);
    }

}
