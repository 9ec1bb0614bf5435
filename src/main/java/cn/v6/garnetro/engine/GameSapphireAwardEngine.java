/*
 * Claims a sapphire award by sending encpass, a prize count and an rid to the sapphireAward
 * action. The caller's prizeNums array goes only to the SapphireAwardResponseHandler together with
 * this engine, and it comes back with the result. Requests and replies go through the shared
 * network service, using the same URL and parameter-list pattern as the other engines.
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
public class GameSapphireAwardEngine {

	protected static final String TAG = GameSapphireAwardEngine.class.getSimpleName();
	CallBack callBack;
	
	public GameSapphireAwardEngine(CallBack callBack){
		this.callBack = callBack;
	}
	
	public interface CallBack{
		/**
		 * Gets the reply as an ErrorBean plus the array that was handed to sendSapphireAward, so
		 * the caller gets back its own local prize data.
		 */
		void result(ErrorBean bean,int prizeNums[]);
		void error(int errorCode);
		void handleErrorInfo(String errorInfo, String errorFlag);
	}
	
	/**
	 * flashgame-action-sapphireAward.php
	 * prizeNums is not sent; it is handed back to the callback with the result.
	 */
	public void sendSapphireAward(String encPass, String prizeNum, int prizeNums[],String rid) {
		
		List<NameValuePair>	paraPathList = new ArrayList<NameValuePair>();
		List<NameValuePair>	paraList = new ArrayList<NameValuePair>();

		BasicNameValuePair paraPath =new BasicNameValuePair("padapi","flashgame-action-sapphireAward.php");	
		BasicNameValuePair para1 =new BasicNameValuePair("encpass",encPass);	
		// The string prizeNum goes out under the key num; it is separate from the prizeNums array.
		BasicNameValuePair para2 = new BasicNameValuePair("num",prizeNum);		
		// rid is sent as given, with no null or format check in this method.
		BasicNameValuePair para3 = new BasicNameValuePair("rid",rid);

		paraPathList.add(paraPath);
		paraList.add(para1);
		paraList.add(para2);
		paraList.add(para3);

		String url = UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO, paraPathList);

		// prizeNums goes to the handler as a reference held for the life of the request.
		NetworkServiceSingleton.createInstance().sendAsyncRequest(
				new SapphireAwardResponseHandler(this,prizeNums),url,paraList);
	}
	
}
