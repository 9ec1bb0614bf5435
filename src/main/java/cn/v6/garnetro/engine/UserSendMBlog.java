/*
 * Posts a short blog message for a logged-in user to the message-add endpoint, with an optional
 * source field. SendMBlog builds the parameters and returns immediately. MBlogSendCallback
 * receives this engine. The CallBack interface defines three outcomes: a parsed MBlogResult, an
 * error code, or a server retcode with a message.
 */
package cn.v6.garnetro.engine;

import android.annotation.SuppressLint;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.pojo.MBlogResult;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@SuppressLint("HandlerLeak") public class UserSendMBlog {

	protected static final String TAG = "UserSendMBlog";
	private String padapi="message-message_add.php";
	CallBack callBack;
	
	public UserSendMBlog(CallBack callBack){
		this.callBack=callBack;
	}
	
	
	public interface CallBack {
		void error(int code);
		void handleResult(MBlogResult mBlogResult);
		void handleErrorInfo(String retcode,String message);
	}
	
	public void SendMBlog( String msg, String src,JSONObject shareJson,String encpass,String logiuid){
		// The padapi query parameter picks the action; the message, credentials and version travel
		// in the params list.
		String url = UrlStrs.URL_INDEX_INFO + "?padapi=" +padapi;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		BasicNameValuePair msgPair = new BasicNameValuePair("msg", msg);
		BasicNameValuePair srcPair = new BasicNameValuePair("src",src);
		BasicNameValuePair encpassPair = new BasicNameValuePair("encpass", encpass);
		BasicNameValuePair logiuidPair = new BasicNameValuePair("logiuid", logiuid);
		BasicNameValuePair avPair = new BasicNameValuePair("av","1.3");
		params.add(msgPair);
		// src is added only when it is non-empty. A null src throws NullPointerException here,
		// because equals is called on it.
		if (!src.equals("")){
			params.add(srcPair);
		}
		params.add(encpassPair);
		params.add(logiuidPair);
		params.add(avPair);

		NetworkServiceSingleton.createInstance().sendAsyncRequest(new MBlogSendCallback(this), url, params);
	}
	

	
}
