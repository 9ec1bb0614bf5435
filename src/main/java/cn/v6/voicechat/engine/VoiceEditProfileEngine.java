/*
 * Sends an edited VoiceActor profile to yl-profile-edit.php. editProfile copies the actor's fields
 * into name/value pairs and adds the login uid and the stored encpass. It posts them to the padapi
 * URL. The result comes back through a VoiceEditProfileHandler that is given this engine, with its
 * String callBack, and the main looper.
 */
package cn.v6.voicechat.engine;

import android.os.Looper;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.voicechat.bean.VoiceActor;
import cn.v6.voicechat.constants.VoiceUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改主播信息
 */
public class VoiceEditProfileEngine {

	static final String TAG = VoiceEditProfileEngine.class.getSimpleName();

	CallBack<String> callBack;

    public VoiceEditProfileEngine(CallBack<String> callBack) {
	    this.callBack = callBack;
    }

	public void editProfile(VoiceActor voiceActor) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("logiuid", UserInfoUtils.getLoginUID()));
		nameValuePairs.add(new BasicNameValuePair("encpass", Provider.readEncpass(ContextHolder.getContext())));
		nameValuePairs.add(new BasicNameValuePair("name", voiceActor.getName()));
		// Non-string fields are turned to text with String.valueOf, so getSecret, getAtype and
		// getAge are sent as their text form. For example, an age of 25 goes out as "25".
		nameValuePairs.add(new BasicNameValuePair("secrect", String.valueOf(voiceActor.getSecret())));
		nameValuePairs.add(new BasicNameValuePair("sex", voiceActor.getSex()));
		nameValuePairs.add(new BasicNameValuePair("audio", voiceActor.getAudio()));
		nameValuePairs.add(new BasicNameValuePair("intro", voiceActor.getIntro()));
		nameValuePairs.add(new BasicNameValuePair("atype", String.valueOf(voiceActor.getAtype())));
		nameValuePairs.add(new BasicNameValuePair("age", String.valueOf(voiceActor.getAge())));
		nameValuePairs.add(new BasicNameValuePair("hours", voiceActor.getHours()));
		// The handler is given Looper.getMainLooper() and not the caller's looper, so it gets the
		// main thread's looper even when editProfile runs on another thread.
		NetworkServiceSingleton.createInstance().sendAsyncRequest(new VoiceEditProfileHandler(this,Looper.getMainLooper()), UrlUtils.getPadapiUrl(VoiceUrl.URL_INDEX, "yl-profile-edit.php"), nameValuePairs);
	}

}
