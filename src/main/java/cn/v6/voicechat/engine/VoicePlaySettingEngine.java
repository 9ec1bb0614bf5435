/*
 * Saves a room's play introduction. setIntroduction puts padapi, gid, the stored encpass and id,
 * and the new intro text into one list. It uses that list for UrlUtils.getUrl and as the request
 * parameters, and sends it with a VoicePlaySettingHandler built on this engine, whose callBack
 * receives a ResponseBean.
 */
package cn.v6.voicechat.engine;

import android.annotation.SuppressLint;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.voicechat.bean.ResponseBean;
import cn.v6.voicechat.constants.VoiceUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * 玩法设置Engine
 */
public class VoicePlaySettingEngine {

	CallBack<ResponseBean> callBack;

    public VoicePlaySettingEngine(CallBack<ResponseBean> callBack) {
	    this.callBack = callBack;
    }

	@SuppressLint("HandlerLeak")
	public void setIntroduction(String gid, String intro) {
		BasicNameValuePair btPadapi = new BasicNameValuePair("padapi", "yl-setRoomPlayIntro.php");
		BasicNameValuePair btGid = new BasicNameValuePair("gid", gid);
		BasicNameValuePair btencpass = new BasicNameValuePair("encpass",Provider.readEncpass(ContextHolder.getContext()));
		BasicNameValuePair bUid = new BasicNameValuePair("logiuid",Provider.readId(ContextHolder.getContext()));
		// intro is the last pair, added after the credentials. Any text the caller passes ends up
		// in the same list that builds the path.
		BasicNameValuePair bIntro = new BasicNameValuePair("intro", intro);

		List<NameValuePair> nameValuePairs = new ArrayList<>();
		nameValuePairs.add(btPadapi);
		nameValuePairs.add(btGid);
		nameValuePairs.add(btencpass);
		nameValuePairs.add(bUid);
		nameValuePairs.add(bIntro);

		String path = UrlUtils.getUrl(VoiceUrl.URL_INDEX, nameValuePairs);
		NetworkServiceSingleton.createInstance().sendAsyncRequest(new VoicePlaySettingHandler(this), path, nameValuePairs);
	}

}
