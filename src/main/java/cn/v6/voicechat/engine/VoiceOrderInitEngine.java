/*
 * Sends an order-init request to yl-order-init.php with the login uid and the stored encpass. The
 * engine keeps no callback or other state. It only passes itself and the main looper to the
 * VoiceOrderInitHandler that receives the reply.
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
import cn.v6.voicechat.constants.VoiceUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * 初始化接单
 */
public class VoiceOrderInitEngine {

	public void init() {
		// The endpoint name goes to getPadapiUrl, so the parameter list below holds only the two
		// credential pairs.
		String url = UrlUtils.getPadapiUrl(VoiceUrl.URL_INDEX, "yl-order-init.php");
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("logiuid", UserInfoUtils.getLoginUID()));
		nameValuePairs.add(new BasicNameValuePair("encpass", Provider.readEncpass(ContextHolder.getContext())));
		NetworkServiceSingleton.createInstance().sendAsyncRequest(new VoiceOrderInitHandler(this,Looper.getMainLooper()), url,
				nameValuePairs);
	}
}
