/*
 * Fetches one page of hosts under a guild. getVoiceGuildHosts builds padapi, gid, page, a fixed
 * size and the stored credential pairs. It uses the same list for UrlUtils.getUrl and as the
 * request parameters, and sends it with a VoiceGuildHostsHandler holding this engine. That
 * engine's callBack expects a list of VoiceRecommendBean.
 */
package cn.v6.voicechat.engine;

import android.annotation.SuppressLint;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.voicechat.bean.VoiceRecommendBean;
import cn.v6.voicechat.constants.VoiceUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * 公会下主播列表
 */
public class VoiceGuildHostsEngine {

	CallBack<List<VoiceRecommendBean>> callBack;

	public VoiceGuildHostsEngine(CallBack<List<VoiceRecommendBean>> callBack) {

		this.callBack = callBack;
	}

	@SuppressLint("HandlerLeak")
	public void getVoiceGuildHosts(String gid, int p) {
		BasicNameValuePair btPadapi = new BasicNameValuePair("padapi", "yl-getGuildUserList.php");
		BasicNameValuePair btGid = new BasicNameValuePair("gid", gid);
		// p is sent as decimal text next to the fixed size=20. For example, p = 1 gives p=1, and a
		// later page means calling again with a larger p.
		BasicNameValuePair btP = new BasicNameValuePair("p", String.valueOf(p));
		BasicNameValuePair btSize = new BasicNameValuePair("size", "20");
		BasicNameValuePair btencpass = new BasicNameValuePair("encpass",Provider.readEncpass(ContextHolder.getContext()));
		BasicNameValuePair bUid = new BasicNameValuePair("logiuid",Provider.readId(ContextHolder.getContext()));

		List<NameValuePair> nameValuePairs = new ArrayList<>();
		nameValuePairs.add(btPadapi);
		nameValuePairs.add(btGid);
		nameValuePairs.add(btP);
		nameValuePairs.add(btSize);
		nameValuePairs.add(btencpass);
		nameValuePairs.add(bUid);

		String path = UrlUtils.getUrl(VoiceUrl.URL_INDEX, nameValuePairs);
		NetworkServiceSingleton.createInstance().sendAsyncRequest(new VoiceGuildHostsHandler(this), path, nameValuePairs);
	}
}
