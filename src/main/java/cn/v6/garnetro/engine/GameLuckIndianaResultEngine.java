/*
 * Asks the server for the luck-indiana result of one entry, identified by id, for an encpass
 * value. getLuckIndianaResult builds a URL from the padapi name alone and sends encpass and id as
 * request parameters. A LuckIndianaResultResponseHandler built around this engine receives the
 * reply, and callBack is reached through that engine.
 */
package cn.v6.garnetro.engine;

import android.annotation.SuppressLint;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.bean.GameLuckIndianaResultBean;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class GameLuckIndianaResultEngine {

	protected static final String TAG =GamePlaneResEngine.class.getSimpleName();
	CallBack callBack;
	
	public GameLuckIndianaResultEngine(CallBack callBack){
		this.callBack = callBack;
	}
	
	public interface CallBack{
		/**
		 * Called with a single bean rather than a map, unlike the init engine's callback.
		 */
		void result(GameLuckIndianaResultBean resultBean);
		void error(int errorCode);
		void handleErrorInfo(String errorInfo, String errorFlag);
	}
	//flashgame-action-luckIndianaResult.php
	public void getLuckIndianaResult(String encPass,String id){
		
		List<NameValuePair>	paraPathList = new ArrayList<NameValuePair>();
		List<NameValuePair>	paraList = new ArrayList<NameValuePair>();

		BasicNameValuePair paraPath =new BasicNameValuePair("padapi","flashgame-action-luckIndianaResult.php");	
		BasicNameValuePair para1 = new BasicNameValuePair("encpass",encPass);	
		// id is passed through unchanged as a string; this class does no checking or conversion on
		// it.
		BasicNameValuePair para2 = new BasicNameValuePair("id",id);	

		paraPathList.add(paraPath);
		paraList.add(para1);
		paraList.add(para2);

		// Only the padapi pair goes into the URL, so encpass and id stay out of the URL built
		// here.
		String url = UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO, paraPathList);

		NetworkServiceSingleton.createInstance().sendAsyncRequest(
				new LuckIndianaResultResponseHandler(this),url,paraList);
	}
}
