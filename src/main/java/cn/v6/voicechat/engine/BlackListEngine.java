/*
 * Requests the current user's blacklist. getList joins the index address with the blacklist list
 * file name, posts the given uid and encpass, and hands the reply to a listener built with this
 * engine and the main looper. The callback type expects a list of simple user info beans.
 */
package cn.v6.voicechat.engine;

import android.os.Looper;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.voicechat.bean.SimpleUserInfoBean;
import cn.v6.voicechat.constants.VoiceUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取黑名单列表请求类
 */
public class BlackListEngine {

    CallBack<List<SimpleUserInfoBean>> callBack;

    public BlackListEngine(CallBack<List<SimpleUserInfoBean>> callBack) {
        this.callBack = callBack;
    }

    /**
     * 获取黑名单
     *
     * @param logiuid 当前用户uid
     * @param encpass 当前用户encpass
     */
    public void getList(String logiuid, String encpass) {
        // Only the credentials are posted; no paging values are sent.
        String url = UrlUtils.getPadapiUrl(VoiceUrl.URL_INDEX, VoiceUrl.BLACKLIST_LIST);
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("logiuid", logiuid));
        list.add(new BasicNameValuePair("encpass", encpass));
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new BlackListListener(this, Looper.getMainLooper()), url, list);
    }

}
