/*
 * Registers a luck-indiana entry for a user, sending encpass, a gid and a count num to the
 * luckIndianaUser action. The request follows the same pattern as the other engines: a padapi-only
 * list builds the URL, a second list carries the parameters, and a LuckIndianaUserResponseHandler
 * holding this engine receives the reply. Results come back through the package-visible callBack
 * field.
 */
package cn.v6.garnetro.engine;

import android.annotation.SuppressLint;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.bean.GameLuckIndianaUserBean;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class GameLuckIndianaUserEngine {

	protected static final String TAG = GameLuckIndianaUserEngine.class.getSimpleName();
	CallBack callBack;
	
	public GameLuckIndianaUserEngine(CallBack callBack){
		this.callBack = callBack;
	}
	
	public interface CallBack{
		/**
		 * Receives one bean for the whole reply; network and parse failures come back through
		 * error instead.
		 */
		void result(GameLuckIndianaUserBean bean);
		void error(int errorCode);
		void handleErrorInfo(String errorInfo, String errorFlag);
	}
	// flashgame-action-luckIndianaUser.php
	public void luckIndianaUser(String encPass,String gid,String num){

		// The parameters are added in a fixed order: encpass, then gid, then num.
		List<NameValuePair>	paraPathList = new ArrayList<NameValuePair>();
		List<NameValuePair>	paraList = new ArrayList<NameValuePair>();

		BasicNameValuePair paraPath =new BasicNameValuePair("padapi","flashgame-action-luckIndianaUser.php");	
		BasicNameValuePair para =new BasicNameValuePair("encpass",encPass);	
		BasicNameValuePair para1 = new BasicNameValuePair("gid",gid);		
		// num is sent as given; it is not handed to the response handler, so callbacks cannot tell
		// calls apart by it.
		BasicNameValuePair para2 = new BasicNameValuePair("num",num);		

		paraPathList.add(paraPath);
		paraList.add(para);
		paraList.add(para1);
		paraList.add(para2);

		String url = UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO, paraPathList);

		// A new handler is built for each call, so several calls in flight each keep their own
		// handler.
		NetworkServiceSingleton.createInstance().sendAsyncRequest(
				new LuckIndianaUserResponseHandler(this),url,paraList);
	}
}
