/*
 * Fetches the application info shown on the home page for the signed-in user. Unlike most engines
 * here, it takes no arguments: the uid and encpass are read from the stored login through Provider
 * at call time. The padapi name is written into the URL directly.
 */
package cn.v6.voicechat.engine;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.voicechat.bean.VoiceMainPageBean;
import cn.v6.voicechat.constants.VoiceUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页申请信息
 */
public class ApplyInfoEngine {

    CallBack<VoiceMainPageBean> callBack;

    public ApplyInfoEngine(CallBack<VoiceMainPageBean> callBack) {
        this.callBack = callBack;
    }

    /**
     * 获取主页申请信息
     */
    public void getApplyInfo() {

        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("encpass", Provider.readEncpass(ContextHolder.getContext())));
        list.add(new BasicNameValuePair("logiuid", Provider.readId(ContextHolder.getContext())));
        String url = VoiceUrl.URL_INDEX + "?padapi=yl-profile-getapplyinfo.php";
        // The listener is built without a looper, unlike the blacklist and order engines.
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new ApplyInfoListener(this), url, list);
    }
}
