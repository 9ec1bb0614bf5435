/*
 * Fetches the result of a plane game, identified by gid, for an encpass value. getPlaneRes sends
 * encpass and gid as parameters to the gamePlaneRes action and gives the reply to a
 * PlaneResResponseHandler. That handler is built around this engine, whose callBack field receives
 * the outcome.
 */
package cn.v6.garnetro.engine;

import android.annotation.SuppressLint;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.bean.GamePlaneEndBean;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class GamePlaneResEngine {

	protected static final String TAG =GamePlaneResEngine.class.getSimpleName();
	CallBack callBack;
	
	public GamePlaneResEngine(CallBack callBack){
		this.callBack = callBack;
	}
	
	public interface CallBack{
		/**
		 * Called with the end-of-game bean once the reply is read successfully.
		 */
		void result(GamePlaneEndBean bean);
		void error(int errorCode);
		void handleErrorInfo(String errorInfo, String errorFlag);
	}
	/**
	 * 飞机游戏结果 flashgame-action-gamePlaneRes.php
	 *    gid   -- 游戏ID
	 */
	public void getPlaneRes(String encPass, String gid){
		// The path list holds only the padapi entry and is used just to build the URL.
		List<NameValuePair> paraPathList = new ArrayList<NameValuePair>();
		List<NameValuePair>	paraList = new ArrayList<NameValuePair>();

		// This action name selects the endpoint; changing it alone redirects the call without
		// touching the parameters.
		BasicNameValuePair paraPath =new BasicNameValuePair("padapi","flashgame-action-gamePlaneRes.php");	
		BasicNameValuePair para1 =new BasicNameValuePair("encpass",encPass);	
		BasicNameValuePair para2 =new BasicNameValuePair("gid",gid);		

		paraPathList.add(paraPath);
		paraList.add(para1);
		paraList.add(para2);

		String url = UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO, paraPathList);

		// This engine goes to the handler so that it can reach callBack.
		NetworkServiceSingleton.createInstance().sendAsyncRequest(
				new PlaneResResponseHandler(this),url,paraList);
	}
}
