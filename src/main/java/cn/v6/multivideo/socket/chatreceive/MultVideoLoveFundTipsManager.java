/*
 * Converts an incoming socket message into a MultiVideoLoveFundTipsBean and hands it to
 * MultiCallMsgListener.onReciveMultiVideoLoveFundTipsMsg, logging the raw payload first.
 */
package cn.v6.multivideo.socket.chatreceive;

import cn.v6.multivideo.bean.MultiVideoLoveFundTipsBean;
import cn.v6.multivideo.socket.listener.MultiCallMsgListener;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.garnetro.v6library.utils.JsonFormatUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Description: 连麦达标提示弹窗</P>
 * <@bodyId=3339>
 */
public class MultVideoLoveFundTipsManager extends CommonMessageBeanManager<MultiVideoLoveFundTipsBean, MultiCallMsgListener> {

    @Override
    public MultiVideoLoveFundTipsBean onProcessMessageBean(JSONObject contentJson, int bodyId) throws JSONException {
        // Logging happens before formatMessageBean, so the JSON labelled 3339 is recorded even if
        // parsing throws JSONException.
        LogUtils.e("相亲", "连麦达标提示弹窗信息 3339  contentJson:" + contentJson);
        return JsonFormatUtils.formatMessageBean(contentJson, bodyId, MultiVideoLoveFundTipsBean.class);
    }

    @Override
    public void processCallBack(MultiVideoLoveFundTipsBean content, MultiCallMsgListener callBack) {
        // The bean reaches the listener unchanged.
        callBack.onReciveMultiVideoLoveFundTipsMsg(content);
    }

}
