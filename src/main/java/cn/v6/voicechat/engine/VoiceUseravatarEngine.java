/*
 * Fetches avatar data for a login uid and encpass pair. The endpoint name is fixed in the URL and
 * the credentials go as a parameter list. The reply is delivered through a UseravatarCallBack
 * bound to the main looper.
 */
package cn.v6.voicechat.engine;

import android.os.Looper;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.bean.VoiceUseravatarBean;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.voicechat.constants.VoiceUrl;

import java.util.ArrayList;
import java.util.List;

public class VoiceUseravatarEngine {
	CallBack<VoiceUseravatarBean> callBack;

	public VoiceUseravatarEngine(CallBack<VoiceUseravatarBean> callBack) {
		this.callBack = callBack;
	}

	public void getUseravatar(String logiuid, String encpass) {
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("logiuid", logiuid));
		params.add(new BasicNameValuePair("encpass", encpass));
		// Unlike getInfo in VoiceUserInfoEngine, only padapi is in the URL; the credentials travel
		// in the list passed below.
		String url = VoiceUrl.URL_INDEX + "?padapi=yl-profile-useravatar.php";

		NetworkServiceSingleton.createInstance().sendAsyncRequest(
				new UseravatarCallBack(this, Looper.getMainLooper()), url, params);

	}
}
