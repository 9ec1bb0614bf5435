/*
 * Completes a user's profile through yl-profile-adduser.php. adduser sends the login uid, the
 * stored encpass and the given nickname, avatar and type as parameters to the padapi URL. A
 * VoicePerfectDataHandler built on this engine handles the result for the String callBack.
 */
package cn.v6.voicechat.engine;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.voicechat.constants.VoiceUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * 完善个人资料
 */
public class VoicePerfectDataEngine {

	CallBack<String> callBack;

    public VoicePerfectDataEngine(CallBack<String> callBack) {
	    this.callBack = callBack;
    }

    public void adduser(String nickname, String avatar, String type) {
        String url = UrlUtils.getPadapiUrl(VoiceUrl.URL_INDEX, "yl-profile-adduser.php");
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("logiuid", UserInfoUtils.getLoginUID()));
        nameValuePairs.add(new BasicNameValuePair("encpass", Provider.readEncpass(ContextHolder.getContext())));
        // The nickname argument is sent under the key alias, so the request carries no field named
        // nickname.
        nameValuePairs.add(new BasicNameValuePair("alias", nickname));
        nameValuePairs.add(new BasicNameValuePair("avatar", avatar));
        nameValuePairs.add(new BasicNameValuePair("type", type));
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new VoicePerfectDataHandler(this), url, nameValuePairs);
	}
}
