/*
 * Converts an incoming socket message into a LoverApplyBean and forwards it to
 * MultiCallMsgListener.onReceiveLoverApply, recording the raw JSON first.
 */
package cn.v6.multivideo.socket.chatreceive;

import cn.v6.multivideo.bean.LoverApplyBean;
import cn.v6.multivideo.socket.listener.MultiCallMsgListener;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.garnetro.v6library.utils.JsonFormatUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主持人收到3337 用户申请连麦
 */
public class MultiLoverApplyManager extends CommonMessageBeanManager<LoverApplyBean, MultiCallMsgListener> {

    @Override
    public LoverApplyBean onProcessMessageBean(JSONObject contentJson, int bodyId) throws JSONException {
        // The full payload text, tagged 3337, goes to LogUtils.e before parsing, so it is kept
        // even if formatMessageBean throws.
        LogUtils.e("3337",contentJson.toString());
        return JsonFormatUtils.formatMessageBean(contentJson, bodyId, LoverApplyBean.class);
    }

    @Override
    public void processCallBack(LoverApplyBean content, MultiCallMsgListener callBack) {
        // The bean reaches the listener unchanged.
        callBack.onReceiveLoverApply(content);
    }

}
