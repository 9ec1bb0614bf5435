/*
 * Converts an incoming socket message into a LoverApplyResultBean and forwards it to
 * MultiCallMsgListener.onReceiveLoverApplyResult, recording the raw JSON first.
 */
package cn.v6.multivideo.socket.chatreceive;

import cn.v6.multivideo.bean.LoverApplyResultBean;
import cn.v6.multivideo.socket.listener.MultiCallMsgListener;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.garnetro.v6library.utils.JsonFormatUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户收到3338 请求连麦结果
 */
public class MultiLoverApplyResultManager extends CommonMessageBeanManager<LoverApplyResultBean, MultiCallMsgListener> {

    @Override
    public LoverApplyResultBean onProcessMessageBean(JSONObject contentJson, int bodyId) throws JSONException {
        // The payload is logged under tag 3338 before parsing, so its text is kept even if
        // formatMessageBean throws JSONException.
        LogUtils.e("3338",contentJson.toString());
        return JsonFormatUtils.formatMessageBean(contentJson, bodyId, LoverApplyResultBean.class);
    }

    @Override
    public void processCallBack(LoverApplyResultBean content, MultiCallMsgListener callBack) {
        // Exactly one listener method is called with the parsed bean.
        callBack.onReceiveLoverApplyResult(content);
    }

}
