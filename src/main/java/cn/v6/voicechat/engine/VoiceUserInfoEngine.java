/*
 * Requests a user's detail profile for a given uid and rid. Every query value, including the
 * padapi endpoint name, is encoded into the URL by UrlUtils.getUrl. The request is sent
 * asynchronously, and the reply is handled by a UserInfoCallBack bound to the main looper.
 */
package cn.v6.voicechat.engine;

import android.os.Looper;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.voicechat.bean.VoiceMainPageBean;
import cn.v6.voicechat.constants.VoiceUrl;

import java.util.ArrayList;
import java.util.List;

public class VoiceUserInfoEngine {

    CallBack<VoiceMainPageBean> callBack;

    public VoiceUserInfoEngine(CallBack<VoiceMainPageBean> callBack) {
        this.callBack = callBack;
    }

    public void getInfo(String uid, String rid) {
        final List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("padapi", "yl-profile-getUserDetailInfo.php"));
        params.add(new BasicNameValuePair("uid", uid));
        params.add(new BasicNameValuePair("rid", rid));
        String url = UrlUtils.getUrl(VoiceUrl.URL_INDEX, params);
        // Nothing beyond the URL carries data here, since all parameters already sit in its query
        // string.
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new UserInfoCallBack(this, Looper.getMainLooper()), url, "");
    }
}
