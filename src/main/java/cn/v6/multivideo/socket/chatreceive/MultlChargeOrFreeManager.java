/*
 * Converts an incoming socket message into a MultiChargeOrFreeBean and forwards it to
 * MultiCallMsgListener.onReciveChangeOrFreeMsg.
 */
package cn.v6.multivideo.socket.chatreceive;

import cn.v6.multivideo.bean.MultiChargeOrFreeBean;
import cn.v6.multivideo.socket.listener.MultiCallMsgListener;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.garnetro.v6library.utils.JsonFormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收费/免费切换消息
 */
public class MultlChargeOrFreeManager extends CommonMessageBeanManager<MultiChargeOrFreeBean, MultiCallMsgListener> {

    /**
     * Mapping is delegated to JsonFormatUtils.formatMessageBean with bodyId and the bean class.
     * JSONException is declared rather than caught, so a failed parse reaches the caller.
     */
    @Override
    public MultiChargeOrFreeBean onProcessMessageBean(JSONObject contentJson, int bodyId) throws JSONException {
        return JsonFormatUtils.formatMessageBean(contentJson, bodyId, MultiChargeOrFreeBean.class);
    }

    @Override
    public void processCallBack(MultiChargeOrFreeBean content, MultiCallMsgListener callBack) {
        // The bean goes on unchanged.
        callBack.onReciveChangeOrFreeMsg(content);
    }

}
