/*
 * Loads the order information between the current user and another user, typed as a VoiceOrderBean
 * for the stored callback. The request is sent with a listener bound to this engine and the main
 * looper.
 */
package cn.v6.voicechat.engine;

import android.os.Looper;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.voicechat.bean.VoiceOrderBean;
import cn.v6.voicechat.constants.VoiceUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取订单信息
 */
public class IMOrderEngine {

    CallBack<VoiceOrderBean> callBack;

    public IMOrderEngine(CallBack<VoiceOrderBean> callBack) {
        this.callBack = callBack;
    }

    /**
     * 获取订单信息
     *
     * @param logiuid 当前绑定的uid
     * @param encpass 当前绑定的encpass
     * @param tsid    对方用户uid
     */
    public void getOrder(String logiuid, String encpass, String tsid) {
        // Two lists are kept apart. padapi and tsid go into the query built by UrlUtils.getUrl,
        // while the credentials and the av version taken from YAV go into the posted body.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("padapi", VoiceUrl.ORDER_IM));
        params.add(new BasicNameValuePair("tsid", tsid));
        String url = UrlUtils.getUrl(VoiceUrl.URL_INDEX, params);
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("logiuid", logiuid));
        list.add(new BasicNameValuePair("encpass", encpass));
        list.add(new BasicNameValuePair("av", VoiceUrl.YAV));
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new IMOrderListener(this, Looper.getMainLooper()), url, list);
    }
}
