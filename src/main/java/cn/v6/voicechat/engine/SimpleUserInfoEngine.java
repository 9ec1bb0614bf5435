/*
 * Fetches a user's basic profile by sid and delivers the reply through a SimpleUserInfoCallback
 * given this engine and the main-thread Looper. The caller passes logiuid and encpass in, instead
 * of the engine reading them from Provider.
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
 * @description 用户信息接口
 */
public class SimpleUserInfoEngine {


    CallBack<SimpleUserInfoBean> callBack;

    public SimpleUserInfoEngine(CallBack<SimpleUserInfoBean> callBack) {
        this.callBack = callBack;
    }

    public void getInfo(String logiuid, String encpass, String sid) {
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        BasicNameValuePair padapiPair = new BasicNameValuePair("padapi", "yl-profile-userinfo.php");
        BasicNameValuePair sidPair = new BasicNameValuePair("sid", sid);
        list.add(padapiPair);
        list.add(sidPair);

        // The two lists are kept apart: padapi and sid go only into the URL, while logiuid and
        // encpass below go only into the request parameters.
        String url = UrlUtils.getUrl(VoiceUrl.URL_INDEX, list);

        List<NameValuePair> loginParams = new ArrayList<NameValuePair>();

        BasicNameValuePair logiuidPair = new BasicNameValuePair("logiuid", logiuid);
        BasicNameValuePair encpassPair = new BasicNameValuePair("encpass", encpass);

        loginParams.add(logiuidPair);
        loginParams.add(encpassPair);

        NetworkServiceSingleton.createInstance().sendAsyncRequest(new SimpleUserInfoCallback(this, Looper.getMainLooper()), url, loginParams);
    }
}
