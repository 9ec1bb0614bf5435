/*
 * Fetches exchange rules for a user, optionally narrowed by rid and type, and delivers them
 * through one CallBack as a MultiExchangeRulesBean. On a 001 reply, the content is parsed into the
 * bean. A null parse result, a malformed reply or a failed request becomes an error code, and any
 * other flag goes to handleErrorInfo with the content text.
 */
package cn.v6.multivideo.engine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.multivideo.bean.MultiExchangeRulesBean;
import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取贡献票兑换规则
 * 
 */
@SuppressLint("HandlerLeak")
public class MultiGetExchangeTicket6ToDiamond6RulesEngine {
	/**
	 * Used without a null check by every reply, so it must be non-null.
	 */
	private CallBack callBack;

	public MultiGetExchangeTicket6ToDiamond6RulesEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	private List<NameValuePair> buildParams(String encpass,String uid,String rid, String type) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("encpass", encpass));
		params.add(new BasicNameValuePair("logiuid", uid));
		// A null or empty rid or type is left out rather than sent blank; for example,
		// sendRequest(e, u, null, "") sends only encpass, logiuid and av.
		if (!TextUtils.isEmpty(rid)) {
			params.add(new BasicNameValuePair("rid", rid));
		}
		if (!TextUtils.isEmpty(type)) {
			params.add(new BasicNameValuePair("type", type));
		}
		// av is always sent with the fixed value 1.3.
		params.add(new BasicNameValuePair("av", "1.3"));
		return params;
	}

	/**
	 * 获取兑换规则
	 * 
	 * @param encpass
	 *            加密密码
	 * @param uid
	 *            用户id
	 * @param rid
	 *            房间号
	 */
	public void sendRequest(String encpass,String uid,String rid, String type) {
		String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO,"videoLove-bill-exchangeOptions.php");
		// The Handler binds to the calling thread's Looper, which is why the class carries the
		// HandlerLeak suppression; the callbacks run on that thread.
		NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String result = msg.getData().getString("result");

				if (!"fail".equals(result)) {
					try {
						JSONObject json = new JSONObject(result);
						String flag = json.getString("flag");
						// Both flag and content must be present, or the reply is reported as
						// JSON_ERROR before the flag is checked.
						String content = json.getString("content");
						if ("001".equals(flag)) {
							LogUtils.d("exchange_rules_result", result);
							MultiExchangeRulesBean bean = JsonParseUtils.json2Obj(content, MultiExchangeRulesBean.class);
							// A null result from json2Obj is treated like a malformed reply, so
							// success only ever receives a non-null bean.
							if (bean == null) {
								getCallBack().error(HandleErrorUtils.JSON_ERROR);
							} else {
								getCallBack().success(bean);
							}
						} else {
							getCallBack().handleErrorInfo(flag, content);
						}
					} catch (JSONException e) {
						getCallBack().error(HandleErrorUtils.JSON_ERROR);
						e.printStackTrace();
					}

				} else {
					getCallBack().error(HandleErrorUtils.NET_ERROR);
				}
			}

		}, url, buildParams(encpass, uid, rid, type));
	}

	private CallBack getCallBack() {
		return callBack;
	}

	public interface CallBack {
		/**
		 * 获取兑换规则成功回调
		 * 
		 * @param bean
		 *            兑换规则实体bean
		 */
		void success(MultiExchangeRulesBean bean);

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
