/*
 * Converts an incoming socket message into a MultiBalanceLackBean and forwards it to
 * MultiCallMsgListener.onReciveBalanceLackMsg.
 */
package cn.v6.multivideo.socket.chatreceive;

import cn.v6.multivideo.bean.MultiBalanceLackBean;
import cn.v6.multivideo.socket.listener.MultiCallMsgListener;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.garnetro.v6library.utils.JsonFormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Description: 余额不足提示消息</P>
 */
public class MultiBalanceLackManager extends CommonMessageBeanManager<MultiBalanceLackBean, MultiCallMsgListener> {

    /**
     * Delegates the whole mapping to JsonFormatUtils.formatMessageBean, passing bodyId along with
     * the target class. No fields are read or checked here.
     */
    @Override
    public MultiBalanceLackBean onProcessMessageBean(JSONObject contentJson, int bodyId) throws JSONException {
        return JsonFormatUtils.formatMessageBean(contentJson, bodyId, MultiBalanceLackBean.class);
    }

    @Override
    public void processCallBack(MultiBalanceLackBean content, MultiCallMsgListener callBack) {
        // Exactly one listener method is called per bean.
        callBack.onReciveBalanceLackMsg(content);
    }

}
