/*
 * Asks the server for the luck-indiana start-up data belonging to one encpass value.
 * getLuckIndianaInit keeps the padapi name in its own list, which only builds the URL, and keeps
 * the request parameters in a second list. It hands both, together with a
 * LuckIndianaInitResponseHandler wrapping this engine, to the shared network service.
 */
package cn.v6.garnetro.engine;

import android.annotation.SuppressLint;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.bean.GameLuckIndianaInitBean;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("HandlerLeak")
public class GameLuckIndianaInitEngine {

	protected static final String TAG =GamePlaneResEngine.class.getSimpleName();
	/**
	 * Set only by the constructor; the response handler reaches it through the engine it is given,
	 * since the field is package-visible.
	 */
	CallBack callBack;
	
	public GameLuckIndianaInitEngine(CallBack callBack){
		this.callBack = callBack;
	}
	
	public interface CallBack{
		/**
		 * Gets the parsed reply as a map keyed by string; the keys are chosen by the response
		 * handler, not here.
		 */
		void result(Map<String,GameLuckIndianaInitBean> map);
		void error(int errorCode);
		void handleErrorInfo(String errorInfo, String errorFlag);
	}
	// flashgame-action-luckIndianaInit.php
	public void getLuckIndianaInit(String encPass){
		
		// The two lists are kept apart on purpose: paraPathList only shapes the URL, while
		// paraList is what is sent with the request.
		List<NameValuePair>	paraPathList = new ArrayList<NameValuePair>();
		List<NameValuePair>	paraList = new ArrayList<NameValuePair>();

		BasicNameValuePair paraPath =new BasicNameValuePair("padapi","flashgame-action-luckIndianaInit.php");	
		BasicNameValuePair para = new BasicNameValuePair("encpass",encPass);	

		paraPathList.add(paraPath);
		paraList.add(para);

		String url = UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO, paraPathList);

		// Passing this engine lets the handler report back through callBack.
		NetworkServiceSingleton.createInstance().sendAsyncRequest(
				new LuckIndianaInitResponseHandler(this),url,paraList);
	}
}
