/*
 * Checks whether the caller is on another user's blacklist, a check that also serves as the voice
 * chat status query. It posts the caller's uid and encpass and the queried user's uid as tsid to
 * the blacklist exists file. The reply is typed as a ResponseBean.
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
 * 查询状态，查询是否在对方黑名单
 */
public class InBlackListEngine {

    CallBack<ResponseBean> callBack;

    public InBlackListEngine(CallBack<ResponseBean> callBack) {
        this.callBack = callBack;
    }

    /**
     * 该请求的功能相当于 语聊查询状态，即查询是否在对方黑名单
     * 发起请求、
     *
     * @param logiuid 查询用户的uid，发起用户 tsid:被查询用户uid
     * @param encpass 当前用户encpass
     * @param tsid    被查询用户uid
     */
    public void inBlackList(String logiuid, String encpass, String tsid) {
        String url = UrlUtils.getPadapiUrl(VoiceUrl.URL_INDEX, VoiceUrl.BLACKLIST_IN);
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("logiuid", logiuid));
        list.add(new BasicNameValuePair("encpass", encpass));
        list.add(new BasicNameValuePair("tsid", tsid));
        // Each call makes its own listener, tied to this engine and the main looper.
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new InBlackListListener(this, Looper.getMainLooper()), url, list);
    }
}
