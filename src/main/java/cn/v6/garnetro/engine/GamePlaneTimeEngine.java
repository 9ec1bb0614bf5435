/*
 * Fetches plane-game timing data for an encpass value from the gamePlaneTime action. It builds the
 * URL from the padapi name and sends encpass as the only parameter. A PlaneTimeResponseHandler
 * wrapping this engine gets the reply.
 */
package cn.v6.garnetro.engine;

import android.annotation.SuppressLint;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.bean.GamePlaneTimeBean;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class GamePlaneTimeEngine {

	protected static final String TAG =GamePlaneTimeEngine.class.getSimpleName();
	CallBack callBack;
	
	public GamePlaneTimeEngine(CallBack callBack){
		this.callBack = callBack;
	}
	
	/**
	 * Has only result and error, with no handleErrorInfo, so any server-side error flag must be
	 * turned into one of these two calls or dropped.
	 */
	public interface CallBack{
		void result(GamePlaneTimeBean bean);
		void error(int errorCode);
	}
	// flashgame-action-gamePlaneTime.php
	public void getPlaneTime(String encPass){
		List<NameValuePair> paraPathList = new ArrayList<NameValuePair>();
		List<NameValuePair>	paraList = new ArrayList<NameValuePair>();

		BasicNameValuePair paraPath =new BasicNameValuePair("padapi","flashgame-action-gamePlaneTime.php");	
		// encpass is the only request parameter sent by this engine.
		BasicNameValuePair para1 =new BasicNameValuePair("encpass",encPass);	

		paraPathList.add(paraPath);
		paraList.add(para1);

		String url = UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO, paraPathList);

		// The handler is given this engine and no request data.
		NetworkServiceSingleton.createInstance().sendAsyncRequest(
				new PlaneTimeResponseHandler(this),url,paraList);
	}
}
