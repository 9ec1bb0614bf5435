/*
 * Fetches the token for the IM chat service. getToken posts only the caller's uid and encpass to
 * the token file under the index address, and the result is typed as a string through the stored
 * callback.
 */
package cn.v6.voicechat.engine;

import android.os.Looper;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.voicechat.constants.VoiceUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取IM聊天token
 */
public class GetTokenEngine {

    CallBack<String> callBack;

    public GetTokenEngine(CallBack<String> callBack) {
        this.callBack = callBack;
    }

    /**
     * 发起请求、
     *
     * @param logiuid 当前用户Id
     * @param encpass 当前用户encpass
     */
    public void getToken(String logiuid, String encpass) {
        String url = UrlUtils.getPadapiUrl(VoiceUrl.URL_INDEX, VoiceUrl.IM_TOKEN);
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("logiuid", logiuid));
        list.add(new BasicNameValuePair("encpass", encpass));
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new GetTokenListener(this, Looper.getMainLooper()), url, list);
    }
}
