/*
 * Submits an exchange of a given amount and reports the outcome through one CallBack. A 001 reply
 * becomes three strings taken from its content object. Any other flag goes to handleErrorInfo, and
 * a failed request or malformed reply becomes an error code. Only the endpoint name goes into the
 * URL; every other value, including act and rtype, is a request parameter.
 */
package cn.v6.multivideo.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 贡献票兑换请求
 * 
 */
public class MultiExchangeTicket6ToDiamon6Engine {
	/**
	 * Receives every outcome and is used without a null check, so it must be set before a reply
	 * arrives.
	 */
	private CallBack callBack;
	public static final String PADAPI = "videoLove-bill-exchange.php";

	public MultiExchangeTicket6ToDiamon6Engine(CallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * Values are sent exactly as given; num and user_coin_v are strings with no range or format
	 * check here.
	 */
	private List<NameValuePair> buildParams(String encpass,String uid,String num,String user_coin_v) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("encpass", encpass));
		params.add(new BasicNameValuePair("logiuid", uid));
		params.add(new BasicNameValuePair("act", "p"));
		params.add(new BasicNameValuePair("rtype","json"));
		params.add(new BasicNameValuePair("num", num));
		params.add(new BasicNameValuePair("user_coin_v", user_coin_v));
		return params;
	}

	/**
	 * @param encpass
	 *            加密后的密码
	 * @param uid
	 *            用户ID
	 * @param num
	 *            兑换数量
	 */
	public void sendRequest(String encpass,String uid,String num,String user_coin_v) {
		String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, PADAPI);
		// This anonymous Handler binds to the Looper of the thread calling sendRequest, so that
		// thread needs a Looper, and the callbacks run on it.
		NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String result = msg.getData().getString("result");
				if (!"fail".equals(result)) {
					try {
						JSONObject json = new JSONObject(result);
						String flag = json.getString("flag");
						if (flag.equals("001")) {
							// On 001, content must be an object holding six_coin, six_wealth and
							// msg. If any of them is missing, the JSONException path reports
							// JSON_ERROR and result is never called.
							JSONObject contentJson = json.getJSONObject("content");
							String coin=contentJson.getString("six_coin");
							String ticket = contentJson.getString("six_wealth");
							String desc = contentJson.getString("msg");//描述
							getCallBack().result(coin, ticket, desc);
						}else {
							// For any other flag, content is read as text and passed along with
							// the flag.
							getCallBack().handleErrorInfo(flag, json.getString("content"));
						}
					} catch (JSONException e) {
						getCallBack().error(HandleErrorUtils.JSON_ERROR);
						e.printStackTrace();
					}

				}else {
					getCallBack().error(HandleErrorUtils.NET_ERROR);
				}
			}

		}, url, buildParams(encpass, uid, num, user_coin_v));
	}

	private CallBack getCallBack() {
		return callBack;
	}

	public interface CallBack {
		/**
		 * 兑换结果情况回调
		 * 
		 * @param coin
		 *            返回的six_coin
		 * @param word
		 *            返回的six_wealth
		 * @param msg
		 *            描述
		 */
		void result(String coin, String word, String msg);

		/**
		 * 错误回调
		 * 
		 */
		void error(int errorCode);

		/**
		 * 返回错误
		 * 
		 */
		void handleErrorInfo(String code, String msg);
	}
}
