/*
 * Fetches one page of comments for a sid. getVoiceComments reads the stored encpass and id from
 * Provider and adds them after the padapi, sid, page and size pairs. The same list feeds
 * UrlUtils.getUrl for the path and is passed again as the request parameters. The reply goes to a
 * VoiceCommentsHandler holding this engine, which carries the callBack set in the constructor.
 */
package cn.v6.voicechat.engine;

import android.annotation.SuppressLint;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.voicechat.bean.VoiceCommentsBean;
import cn.v6.voicechat.constants.VoiceUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取评论列表
 */
public class VoiceCommentsEngine {

	CallBack<List<VoiceCommentsBean>> callBack;

	public VoiceCommentsEngine(CallBack<List<VoiceCommentsBean>> callBack) {

		this.callBack = callBack;
	}

	/**
	 * 获取评论列表
	 */
	@SuppressLint("HandlerLeak")
	public void getVoiceComments(String sid, int p) {
		BasicNameValuePair btPadapi = new BasicNameValuePair("padapi", "yl-profile-comments.php");
		BasicNameValuePair btSid = new BasicNameValuePair("sid", sid);
		// p is sent as the caller gives it, but the size is fixed here at 20 and not chosen by the
		// caller. For example, p = 3 puts p=3 and size=20 in the same request.
		BasicNameValuePair btP = new BasicNameValuePair("p", String.valueOf(p));
		BasicNameValuePair btSize = new BasicNameValuePair("size", "20");
		BasicNameValuePair btencpass = new BasicNameValuePair("encpass",Provider.readEncpass(ContextHolder.getContext()));
		BasicNameValuePair bUid = new BasicNameValuePair("logiuid",Provider.readId(ContextHolder.getContext()));

		List<NameValuePair> nameValuePairs = new ArrayList<>();
		nameValuePairs.add(btPadapi);
		nameValuePairs.add(btSid);
		nameValuePairs.add(btP);
		nameValuePairs.add(btSize);
		nameValuePairs.add(btencpass);
		nameValuePairs.add(bUid);
		String path = UrlUtils.getUrl(VoiceUrl.URL_INDEX, nameValuePairs);
		NetworkServiceSingleton.createInstance().sendAsyncRequest(new VoiceCommentsHandler(this), path, nameValuePairs);
	}
}
