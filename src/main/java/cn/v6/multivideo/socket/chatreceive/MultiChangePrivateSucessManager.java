/*
 * Converts an incoming socket message into a MultiChangePrivateSuccessBean and forwards it to
 * MultiCallMsgListener.onReciveMultiChangePrivateSuccessMsg.
 */
package cn.v6.multivideo.socket.chatreceive;

import cn.v6.multivideo.bean.MultiChangePrivateSuccessBean;
import cn.v6.multivideo.socket.listener.MultiCallMsgListener;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.garnetro.v6library.utils.JsonFormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * Description: 转私聊成功消息
 */
public class MultiChangePrivateSucessManager extends CommonMessageBeanManager<MultiChangePrivateSuccessBean, MultiCallMsgListener> {

    /**
     * Mapping is delegated to JsonFormatUtils.formatMessageBean with bodyId and the bean class.
     * JSONException is declared rather than caught, so a parse failure propagates to the caller.
     */
    @Override
    public MultiChangePrivateSuccessBean onProcessMessageBean(JSONObject contentJson, int bodyId) throws JSONException {
        return JsonFormatUtils.formatMessageBean(contentJson, bodyId, MultiChangePrivateSuccessBean.class);
    }

    @Override
    public void processCallBack(MultiChangePrivateSuccessBean content, MultiCallMsgListener callBack) {
        // The listener receives the bean exactly as parsed.
        callBack.onReciveMultiChangePrivateSuccessMsg(content);
    }

}
