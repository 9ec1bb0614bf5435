/*
 * Converts an incoming socket message into a MultiAuthVideoLoveWomenBean and passes it to a
 * MultiCallMsgListener. The shared type parameter makes the type that onProcessMessageBean returns
 * the same type that processCallBack takes.
 */
package cn.v6.multivideo.socket.chatreceive;

import cn.v6.multivideo.bean.MultiAuthVideoLoveWomenBean;
import cn.v6.multivideo.socket.listener.MultiCallMsgListener;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.garnetro.v6library.utils.JsonFormatUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Description: 相遇中心闺蜜间认证提示信息</P>
 * <@bodyId=3336>
 */
public class MultVideoAuthLoveWomenManager extends CommonMessageBeanManager<MultiAuthVideoLoveWomenBean, MultiCallMsgListener> {

    @Override
    public MultiAuthVideoLoveWomenBean onProcessMessageBean(JSONObject contentJson, int bodyId) throws JSONException {
        // The raw payload, labelled 3336, goes to LogUtils.e before parsing, so it is recorded
        // even when formatMessageBean then throws.
        LogUtils.e("相遇中心", "房间弹窗(认证提示弹窗) 3336  contentJson:" + contentJson);
        return JsonFormatUtils.formatMessageBean(contentJson, bodyId, MultiAuthVideoLoveWomenBean.class);
    }

    @Override
    public void processCallBack(MultiAuthVideoLoveWomenBean content, MultiCallMsgListener callBack) {
        callBack.onReciveMultiVideoAuthLoveWomen(content);
    }

}
