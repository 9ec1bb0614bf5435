/*
 * Loads the play introduction for the room given by gid. getIntroduction joins the padapi value,
 * the gid and the stored encpass and id into one list. That list is used both for UrlUtils.getUrl
 * and as the request parameters. A VoiceGetIntroductionHandler built on this engine handles the
 * reply for the VoiceIntroductionBean callBack.
 */
package cn.v6.voicechat.engine;

import android.annotation.SuppressLint;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.voicechat.bean.VoiceIntroductionBean;
import cn.v6.voicechat.constants.VoiceUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取房间玩法介绍
 */

public class VoiceGetIntroductionEngine {

	CallBack<VoiceIntroductionBean> callBack;

	public VoiceGetIntroductionEngine(CallBack<VoiceIntroductionBean> callBack) {
		this.callBack = callBack;
	}

	@SuppressLint("HandlerLeak")
	public void getIntroduction(String gid) {
		BasicNameValuePair btPadapi = new BasicNameValuePair("padapi", "yl-getRoomPlayIntro.php");
		BasicNameValuePair btGid = new BasicNameValuePair("gid", gid);
		// Credentials are read from Provider on every call, so the next request picks up any
		// change to the stored login between calls.
		BasicNameValuePair btencpass = new BasicNameValuePair("encpass",Provider.readEncpass(ContextHolder.getContext()));
		BasicNameValuePair bUid = new BasicNameValuePair("logiuid",Provider.readId(ContextHolder.getContext()));

		List<NameValuePair> nameValuePairs = new ArrayList<>();
		nameValuePairs.add(btPadapi);
		nameValuePairs.add(btGid);
		nameValuePairs.add(btencpass);
		nameValuePairs.add(bUid);

		String path = UrlUtils.getUrl(VoiceUrl.URL_INDEX, nameValuePairs);
		NetworkServiceSingleton.createInstance().sendAsyncRequest(new VoiceGetIntroductionHandler(this), path, nameValuePairs);
	}

}
