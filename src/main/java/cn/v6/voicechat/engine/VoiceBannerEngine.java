/*
 * Requests the banner list. getBannerlist builds the URL by hand, with the padapi value placed in
 * its query string, and sends encpass and logiuid as request parameters. A VoiceBannerHandler
 * holding this engine receives the async reply.
 */
package cn.v6.voicechat.engine;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.voicechat.bean.VoiceBannerBean;
import cn.v6.voicechat.constants.VoiceUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * banner列表
 *
 */
public class VoiceBannerEngine {

	/**
	 * Receiver for the banner list. The constructor sets it once, and the handler can reach it
	 * through the engine it is given.
	 */
	CallBack<List<VoiceBannerBean>> callBack;
	static final String TAG = VoiceBannerEngine.class.getSimpleName();

	public VoiceBannerEngine(CallBack<List<VoiceBannerBean>> callBack) {
		this.callBack = callBack;
	}

	public void getBannerlist(String encpass, String logiuid) {

		String url = VoiceUrl.URL_INDEX + "?padapi=yl-banner_list.php";
		List<NameValuePair> mList = new ArrayList<>();
		mList.add(new BasicNameValuePair("encpass", encpass));
		mList.add(new BasicNameValuePair("logiuid", logiuid));
		NetworkServiceSingleton.createInstance().sendAsyncRequest(new VoiceBannerHandler(this), url, mList);
	}
}
