/*
 * Adds another user to, or removes them from, the current user's blacklist. add and delete differ
 * only in the endpoint. Both call sendRequest, which picks BLACKLIST_ADD or BLACKLIST_DEL from its
 * flag and posts the same three pairs: the caller's uid and encpass, and the other user's uid as
 * tsid.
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
 * 黑名单，添加删除
 */
public class BlackListOperateEngine {

    CallBack<ResponseBean> callBack;

    public BlackListOperateEngine(CallBack<ResponseBean> callBack) {
        this.callBack = callBack;
    }

    public void add(String logiuid, String encpass, String tsid) {
        sendRequest(logiuid, encpass, tsid, true);
    }

    public void delete(String logiuid, String encpass, String tsid) {
        sendRequest(logiuid, encpass, tsid, false);
    }

    /**
     * 添加、删除黑名单请求
     *
     * @param logiuid 当前用户uid
     * @param encpass 当前用户encpass
     * @param tsid    对方用户uid
     * @param isAdd   true 添加黑名单, false 删除黑名单
     */
    private void sendRequest(String logiuid, String encpass, String tsid, boolean isAdd) {
        // Example: delete(a, p, b) passes false, so the delete file name is used while the body
        // still carries logiuid a, encpass p and tsid b.
        String url = isAdd ? UrlUtils.getPadapiUrl(VoiceUrl.URL_INDEX, VoiceUrl.BLACKLIST_ADD) :
                UrlUtils.getPadapiUrl(VoiceUrl.URL_INDEX, VoiceUrl.BLACKLIST_DEL);
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("logiuid", logiuid));
        list.add(new BasicNameValuePair("encpass", encpass));
        list.add(new BasicNameValuePair("tsid", tsid));
        // A new listener is created on each call, so overlapping add and delete calls each report
        // through this same engine.
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new BlackListOperateListener(this, Looper.getMainLooper()), url, list);
    }
}
