/*
 * Loads one voice chat order by its id. The caller supplies only the order id; the uid and encpass
 * are read from the stored login through Provider each time getOrder runs. The reply is typed as a
 * VoiceOrderBean and reaches a listener bound to the main looper.
 */
package cn.v6.voicechat.engine;

import android.os.Looper;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.voicechat.bean.VoiceOrderBean;
import cn.v6.voicechat.constants.VoiceUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取订单信息
 */
public class OrderInfoEngine {

    CallBack<VoiceOrderBean> callBack;

    public OrderInfoEngine(CallBack<VoiceOrderBean> callBack) {
        this.callBack = callBack;
    }

    /**
     * 获取订单信息
     *
     * @param oid 订单ID
     */
    public void getOrder(String oid) {
        // The order id is posted in the body as oid, not placed in the query.
        String url = UrlUtils.getPadapiUrl(VoiceUrl.URL_INDEX, VoiceUrl.ORDER_INFO);
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("logiuid", Provider.readId(ContextHolder.getContext())));
        list.add(new BasicNameValuePair("encpass", Provider.readEncpass(ContextHolder.getContext())));
        list.add(new BasicNameValuePair("oid", oid));
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new OrderInfoListener(this, Looper.getMainLooper()), url, list);
    }
}
