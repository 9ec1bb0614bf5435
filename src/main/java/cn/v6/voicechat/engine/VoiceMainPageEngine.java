/*
 * Loads a voice host's main page for a sid. getVoiceMainPage puts only padapi and sid into the URL
 * through UrlUtils.getUrl, and keeps logiuid and encpass in a separate formParams list as the
 * request parameters. A VoiceMainPageHandler given this engine and the main looper receives the
 * reply.
 */
package cn.v6.voicechat.engine;

import android.os.Looper;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.voicechat.bean.VoiceMainPageBean;
import cn.v6.voicechat.constants.VoiceUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音主播页
 */
public class VoiceMainPageEngine {

	CallBack<VoiceMainPageBean> callBack;

    public VoiceMainPageEngine(CallBack<VoiceMainPageBean> callBack) {
	    this.callBack = callBack;
    }


    public void getVoiceMainPage(String sid) {
		BasicNameValuePair btPadapi = new BasicNameValuePair("padapi", "yl-profile-index.php");
		BasicNameValuePair btSid = new BasicNameValuePair("sid", sid);

		List<NameValuePair> nameValuePairs = new ArrayList<>();
		nameValuePairs.add(btPadapi);
		nameValuePairs.add(btSid);

		String path = UrlUtils.getUrl(VoiceUrl.URL_INDEX, nameValuePairs);
		// The credentials go in a list of their own, so only they are sent as parameters. The
		// padapi and sid pairs appear only in the URL built above.
		List<NameValuePair> formParams = new ArrayList<>();
		formParams.add(new BasicNameValuePair("logiuid", Provider.readId(ContextHolder.getContext())));
		formParams.add(new BasicNameValuePair("encpass", Provider.readEncpass(ContextHolder.getContext())));

		NetworkServiceSingleton.createInstance().sendAsyncRequest(new VoiceMainPageHandler(this,Looper.getMainLooper()), path, formParams);
	}
}
