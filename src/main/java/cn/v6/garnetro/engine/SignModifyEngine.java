/*
 * Sends a user's new signature (mood) with login credentials to the mood-setting endpoint.
 * modifySign returns at once, and a SignModifyCallback built with this engine and the submitted
 * mood handles the reply. The stored CallBack defines three outcomes: the result with message and
 * mood, an error code, or a server retcode with a message.
 */
package cn.v6.garnetro.engine;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

public class SignModifyEngine {
	private String padapi="user-setUserMood.php";
	CallBack callBack;
	
	public SignModifyEngine(CallBack callBack){
		this.callBack=callBack;
	}
	
	public interface CallBack {
		void error(int code);
		void result(String message,String mood);
		void handleErrorInfo(String retcode,String message);
	}
	
	/**
	 * 用户请求修改签名
	 * @param mood 签名
	 * @param logiuId 用户id
	 * @param userEncpass 用户的特殊标记
	 */
	public void modifySign(final String mood,String logiuId,String userEncpass){
		// getPadapiUrl combines the base index URL with the padapi field, so this engine always
		// targets the same action.
		String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, padapi);
		List<NameValuePair> params =new ArrayList<NameValuePair>();
		params.add(new cn.v6.garnetro.v6library.bean.BasicNameValuePair("encpass", userEncpass));
		params.add(new cn.v6.garnetro.v6library.bean.BasicNameValuePair("logiuid", logiuId));
		params.add(new cn.v6.garnetro.v6library.bean.BasicNameValuePair("mood", mood));
		// The mood is given to the callback as well as to the request, so the reply handler has
		// the submitted text when the response comes back.
		NetworkServiceSingleton.createInstance().sendAsyncRequest(
				new SignModifyCallback(this,mood), 
				url, 
				params);
	}
	
}
