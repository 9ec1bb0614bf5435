/*
 * Converts an incoming socket message into a MultiKickRoomBean and forwards it to
 * MultiCallMsgListener.onReciveKickRoomMsg.
 */
package cn.v6.multivideo.socket.chatreceive;

import cn.v6.multivideo.bean.MultiKickRoomBean;
import cn.v6.multivideo.socket.listener.MultiCallMsgListener;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.garnetro.v6library.utils.JsonFormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收到被踢出房间信息
 */
public class MultiKickRoomManager extends CommonMessageBeanManager<MultiKickRoomBean, MultiCallMsgListener> {

    /**
     * Mapping is delegated entirely to JsonFormatUtils.formatMessageBean with bodyId and
     * MultiKickRoomBean.class. JSONException is declared, not caught.
     */
    @Override
    public MultiKickRoomBean onProcessMessageBean(JSONObject contentJson, int bodyId) throws JSONException {
        return JsonFormatUtils.formatMessageBean(contentJson, bodyId, MultiKickRoomBean.class);
    }

    @Override
    public void processCallBack(MultiKickRoomBean content, MultiCallMsgListener callBack) {
        // The bean is passed on unchanged.
        callBack.onReciveKickRoomMsg(content);
    }

}
