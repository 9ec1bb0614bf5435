/*
 * Places a stake in a plane game by sending encpass, gid, num and coin6 to the gamePlaneUser
 * action. num is sent with the request and is also handed to the PlaneUserResponseHandler, which
 * holds this engine. That lets the callbacks, which carry a sendNo, relate each reply to the call
 * that caused it when several are in flight.
 */
package cn.v6.garnetro.engine;

import android.annotation.SuppressLint;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.bean.ErrorBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class GamePlaneUserEngine {

	protected static final String TAG = GamePlaneUserEngine.class.getSimpleName();
	CallBack callBack;

	public GamePlaneUserEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	public interface CallBack {
		/**
		 * Gets the reply as an ErrorBean instead of a game-specific bean, along with the tag of
		 * the call that caused it.
		 */
		void result(ErrorBean error,String sendNo);

		void error(int errorCode,String sendNo);

		void handleErrorInfo(String errorInfo, String errorFlag,String sendNo);
	}

	/**
	 * flashgame-action-gamePlaneUser.php
	 *   num      --游戏阶段标识，回调时原样返回
	 *   gid      --游戏ID
	 *   encpass  --加密信息串
	 *   coin6    --投入数量
	 */
	public void sendPlaneUser(String encPass,String gid, String num,String coin6) {
		
		List<NameValuePair>	paraPathList = new ArrayList<NameValuePair>();
		List<NameValuePair>	paraList = new ArrayList<NameValuePair>();

		BasicNameValuePair paraPath =new BasicNameValuePair("padapi","flashgame-action-gamePlaneUser.php");	
		BasicNameValuePair para1 =new BasicNameValuePair("encpass",encPass);	
		BasicNameValuePair para2 = new BasicNameValuePair("gid",gid);		
		// The same num string is also given to the handler below, so the value sent and the value
		// reported back are one object.
		BasicNameValuePair para3 = new BasicNameValuePair("num",num);
		// coin6 is sent as a string; no range or format check is made here.
		BasicNameValuePair para4 = new BasicNameValuePair("coin6",coin6);

		paraPathList.add(paraPath);
		paraList.add(para1);
		paraList.add(para2);
		paraList.add(para3);
		paraList.add(para4);

		String url = UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO, paraPathList);

		// Each call gets its own handler carrying its num, so overlapping requests do not
		// overwrite one another's tag.
		NetworkServiceSingleton.createInstance().sendAsyncRequest(
				new PlaneUserResponseHandler(this,num),url,paraList);
	}

}
