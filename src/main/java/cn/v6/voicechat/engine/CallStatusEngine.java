/*
 * Asks the server whether a call to another user would clash with a call in progress. It posts the
 * caller's credentials and the other user's uid, and the reply is typed as a ResponseBean through
 * the stored callback.
 */
package cn.v6.voicechat.engine;

import android.os.Looper;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.voicechat.bean.ResponseBean;
import cn.v6.voicechat.constants.VoiceUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询通话状态，通话是否冲突
 */
public class CallStatusEngine {

    CallBack<ResponseBean> callBack;

    public CallStatusEngine(CallBack<ResponseBean> callBack) {
        this.callBack = callBack;
    }

    /**
     * 发起请求、
     *
     * @param logiuid 当前用户Id
     * @param encpass 当前用户encpass
     * @param tuid    对方用户uid
     */
    public void callStatus(String logiuid, String encpass, String tuid) {
        String url = UrlUtils.getPadapiUrl(VoiceUrl.URL_INDEX, VoiceUrl.CALL_STATUS);
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("logiuid", logiuid));
        list.add(new BasicNameValuePair("encpass", encpass));
        // The tuid argument is posted under the key tsid, the same key the blacklist requests use.
        list.add(new BasicNameValuePair("tsid", tuid));
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new CallStatusListener(this, Looper.getMainLooper()), url, list);
    }
}
