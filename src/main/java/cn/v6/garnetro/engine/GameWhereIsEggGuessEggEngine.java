/*
 * Sends one egg-guess move to the guessEgg action and turns the JSON reply into callbacks.
 * sendEggPosition parses sk to an int, creates a MyHandler that holds it, and sends userID, round,
 * sk, money and encpass. When the reply arrives, MyHandler reads the result string, checks flag
 * and content, and calls exactly one of result, handleErrorInfo or error. Every callback carries
 * the sk of the request it answers.
 */
package cn.v6.garnetro.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 在哪里揪个蛋的Engine层
 */
public class GameWhereIsEggGuessEggEngine {

	protected static final String TAG = "GameWhereIsEggGuessEggEngine";

	/**
	 * Passed straight to getPadapiUrl, so this engine needs no separate padapi pair list.
	 */
	private String apiPath = "flashgame-action-guessEgg.php";
	
	private CallBack callBack;
	
	public GameWhereIsEggGuessEggEngine(CallBack callBack) {
		this.callBack = callBack;
	}
	/**
	 * 揪蛋策略
	 * @param userID	   用户ID
	 * @param round	       游戏轮次
	 * @param sk		   位置Index，回调时原样返回
	 * @param money		   金额
	 * @param encPass  	   加密信息串
	 */
	public void sendEggPosition(String userID,String round,String sk,String money,String encPass) {
		String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, apiPath);
		// sk must be a decimal integer string; otherwise parseInt throws NumberFormatException and
		// no request is sent.
		int mSk=Integer.parseInt(sk);
		// A new handler for each call holds that call's sk, so overlapping guesses report their
		// own position.
		MyHandler myHandler = new MyHandler(mSk);
		NetworkServiceSingleton networkService = NetworkServiceSingleton
				.createInstance();
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("logiuid", userID));  
		parameters.add(new BasicNameValuePair("r", round));  
		parameters.add(new BasicNameValuePair("sk", sk));  
		parameters.add(new BasicNameValuePair("money", money));  
		parameters.add(new BasicNameValuePair("encpass", encPass));  
		// sk is sent as the original string, while the handler keeps the parsed int.
		networkService.sendAsyncRequest(myHandler, url, parameters);

	}

	/**
	 * An inner class, so it calls the enclosing engine's callBack directly.
	 */
	public class MyHandler extends Handler {
		private int sk;
		/**
		 * Changes the sk that later callbacks from this handler will report.
		 */
		public void setSK(int sk) {
			this.sk = sk;
		}
		public int getSK() {
			return  sk;
		}
		public MyHandler(int sk) {
			this.sk=sk;
		}
		@Override
		public void handleMessage(Message msg) {
			// The network layer puts the reply under the key result; the literal fail marks a
			// network failure.
			String result = msg.getData().getString("result");
			LogUtils.d(TAG, "tester_result: " + result);
			if (result.equals("fail")) {
				callBack.error(HandleErrorUtils.NET_ERROR,sk);
			} else {
				try {
					JSONObject value = new JSONObject(result);
					String flag = value.getString("flag");
					String content = value.getString("content");
					// For example, flag 001 with content {"sk":2,"money":"100"} in a handler
					// holding sk 3 gives result(2, "100", 3).
					if("001".equals(flag)){
						JSONObject contentJsonObject = new JSONObject(content);
						// roadid comes from the server's sk inside content, and it can differ from
						// the handler's sk.
						int roadid = contentJsonObject.getInt("sk");
						String money = contentJsonObject.getString("money");
						callBack.result(roadid, money,sk);
					}else{
						String errorMsg;
						// A plain substring test: if content is a 402 reply that mentions msg but
						// is not valid JSON, parsing throws and the JSON_ERROR path runs.
						if("402".equals(flag) && content.contains("msg")){
							JSONObject objContent = new JSONObject(content);
							errorMsg = objContent.getString("msg");
						}else{
							errorMsg = content;
						}
						// For any flag other than 001 and 402, the raw content string becomes the
						// message.
						callBack.handleErrorInfo(flag, errorMsg,sk);
					}
				} catch (JSONException e) {
					// Any missing flag, content, sk or money key, or any malformed JSON, ends up
					// here.
					callBack.error(HandleErrorUtils.JSON_ERROR,sk);
					e.printStackTrace();
				}
			}

			// Runs after every branch, including the exception path.
			super.handleMessage(msg);
		}
	}
	
	/**
	 * Each method receives sendNo, which is the handler's sk, so replies can be matched to the
	 * positions that were sent.
	 */
	public interface CallBack {
		void result(int roadId, String money, int sendNo);
		
		void handleErrorInfo(String flag, String errorMsg, int sendNo);

		void error(int errorType, int sendNo);
	}
}
