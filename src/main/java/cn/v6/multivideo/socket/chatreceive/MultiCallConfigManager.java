/*
 * Converts an incoming socket message into a MultiCallConfigBean and forwards it to
 * MultiCallMsgListener.onReceiveStartCall. The bean type comes from com.v6.room.bean rather than
 * this module's bean package.
 */
package cn.v6.multivideo.socket.chatreceive;

import cn.v6.multivideo.socket.listener.MultiCallMsgListener;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.garnetro.v6library.utils.JsonFormatUtils;

import com.v6.room.bean.MultiCallConfigBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开始连麦，接收房间配置信息
 */
public class MultiCallConfigManager extends CommonMessageBeanManager<MultiCallConfigBean, MultiCallMsgListener> {

    /**
     * No validation happens here; whatever formatMessageBean returns for this bodyId is what the
     * listener gets.
     */
    @Override
    public MultiCallConfigBean onProcessMessageBean(JSONObject contentJson, int bodyId) throws JSONException {
        return JsonFormatUtils.formatMessageBean(contentJson, bodyId, MultiCallConfigBean.class);
    }

    @Override
    public void processCallBack(MultiCallConfigBean content, MultiCallMsgListener callBack) {
        callBack.onReceiveStartCall(content);
    }

}
