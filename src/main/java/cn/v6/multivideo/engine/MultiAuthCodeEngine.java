/*
 * Calls a remote code service in two ways: getAuthCode fetches a code and returns it as a
 * MultiAuthCodeBean, while verifyAuthCode submits a code and returns the raw content text. Both
 * send logiuid and encpass as request parameters and encode the action into the URL through
 * UrlUtils.getUrl. Both route the reply through a ResultHandler, which splits it into success
 * (flag 001), server error (any other flag) and local error (network or JSON). The one
 * OnRequestFailedListener given to the constructor receives the failures of both calls.
 */
package cn.v6.multivideo.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.multivideo.bean.MultiAuthCodeBean;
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
 * 兑换码获取与验证。
 * 
 */
public class MultiAuthCodeEngine {
	public static final String TAG = "AuthCodeEngine";
	/**
	 * Shared by every ResultHandler this engine creates; if it is null, each reply handler throws
	 * instead of reporting.
	 */
	private OnRequestFailedListener failedListener;
	
	public MultiAuthCodeEngine(OnRequestFailedListener failedListener) {
		this.failedListener = failedListener;
	}
	/**
	 * 获取兑换码接口。
	 * 
	 * @param logiuid 用户ID
	 * @param encpass 密码MD5加密过后
	 * @param callBack 成功回调接口
	 */
	public void getAuthCode(String logiuid,String encpass,final GetAuthCodeCallBack callBack) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		NameValuePair paramLogiuid = new BasicNameValuePair("logiuid", logiuid);
		NameValuePair paramEncpass = new BasicNameValuePair("encpass", encpass);
		params.add(paramLogiuid);
		params.add(paramEncpass);
		
		List<NameValuePair> extraparams = new ArrayList<NameValuePair>();
		NameValuePair act = new BasicNameValuePair("act", "exchange6coin");
		NameValuePair padapi = new BasicNameValuePair("padapi", "auth-getAuthCode.php");
		extraparams.add(act);
		extraparams.add(padapi);
		
		// act and padapi go into the URL, while logiuid and encpass travel separately in params.
		String url = UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO, extraparams);
		NetworkServiceSingleton.createInstance().sendAsyncRequest(new ResultHandler(
				new OnRequestSuccessListener() {
					
					@Override
					public void onRequestSuccess(String content) {
						// Runs only for a reply whose flag was 001; its "content" text is parsed
						// into the bean, which goes straight to callBack.success.
						MultiAuthCodeBean authCodeBean = JsonParseUtils.json2Obj(content, MultiAuthCodeBean.class);
						callBack.success(authCodeBean);
					}
				},failedListener), url, params);
	}

	/**
	 * 验证兑换码接口。
	 * 
	 * @param logiuid 用户ID
	 * @param encpass 密码MD5加密过后
	 * @param code 兑换码
	 * @param callBack 成功回调接口
	 */
	public void verifyAuthCode(String logiuid,String encpass,String code,final VerifyAuthCodeCallBack callBack) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		NameValuePair paramLogiuid = new BasicNameValuePair("logiuid", logiuid);
		NameValuePair paramEncpass = new BasicNameValuePair("encpass", encpass);
		params.add(paramLogiuid);
		params.add(paramEncpass);

		List<NameValuePair> extraparams = new ArrayList<NameValuePair>();
		// Unlike getAuthCode, no act parameter is sent; the code itself and the padapi name are
		// put into the URL.
		NameValuePair mcode = new BasicNameValuePair("code", code);
		NameValuePair padapi = new BasicNameValuePair("padapi", "auth-exchangeCoin.php");
		extraparams.add(mcode);
		extraparams.add(padapi);
		
		String url = UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO, extraparams);
		NetworkServiceSingleton.createInstance().sendAsyncRequest(new ResultHandler(
				new OnRequestSuccessListener() {
					
					@Override
					public void onRequestSuccess(String content) {
						// No parsing happens here, so the caller gets the "content" field text
						// exactly as received.
						callBack.success(content);
					}
				},failedListener), url, params);
	}
	
	/**
	 * 获取兑换码成功回调接口。
	 */
	public interface GetAuthCodeCallBack {
		/**
		 * 请求成功的回调接口方法返回的content数据解析成MultiAuthCodeBean实体类。
		 * @param authCodeBean 兑换码实体类
		 */
		void success(MultiAuthCodeBean authCodeBean);

		/**
		 * 请求出错响应码
		 * 
		 * @param errorCode 错误码
		 */
		void error(int errorCode);

		/**
		 * 返回错误
		 * 
		 */
		void handleErrorInfo(String code, String msg);

	}

	/**
	 * 验证兑换码成功回调接口。
	 */
	public interface VerifyAuthCodeCallBack {
		/**
		 * 返回成功回调
		 * 
		 * @param content
		 *            返回的内容
		 */
		void success(String content);
	}
	
	/**
	 * Each request gets its own instance. The no-argument Handler constructor ties it to the
	 * Looper of the thread calling getAuthCode or verifyAuthCode. Those calls must therefore come
	 * from a thread that has a Looper, and the listeners run on that thread.
	 */
	public class ResultHandler extends Handler {
		OnRequestSuccessListener successListener = null;
		OnRequestFailedListener failedListener = null;

		public ResultHandler(OnRequestSuccessListener successListener,
				OnRequestFailedListener failedListener) {
			this.successListener = successListener;
			this.failedListener = failedListener;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// This check comes before the reply is examined, so a missing failure listener throws
			// even on a successful reply.
			if (failedListener == null) {
				throw new IllegalArgumentException("没有失败回调监听");
			}
			// The literal text "fail" marks a failed request and maps to NET_ERROR below; anything
			// else is treated as JSON.
			String resultJson = msg.getData().getString("result");
			LogUtils.i(TAG, "result ::" + resultJson);
			if (!"fail".equals(resultJson)) {
				try {
					JSONObject jsonObject = new JSONObject(resultJson);
					// Both flag and content are required, and a reply lacking either ends as
					// JSON_ERROR. For example, {"flag":"001","content":"x"} calls
					// onRequestSuccess("x"), while {"flag":"105","content":"m"} calls
					// handleErrorInfo("105","m").
					String flag = jsonObject.getString("flag");
					String content = jsonObject.getString("content");
					if ("001".equals(flag)) {
						if (successListener == null) {
							throw new IllegalArgumentException("没有成功回调监听");
						}

						successListener.onRequestSuccess(content);
					} else {
						failedListener.handleErrorInfo(flag, content);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					failedListener.error(HandleErrorUtils.JSON_ERROR);
				}

			} else {
				failedListener.error(HandleErrorUtils.NET_ERROR);
			}
		}
	}

	public interface OnRequestSuccessListener {
		void onRequestSuccess(String content);
	}

	/**
	 * 请求失败的回调接口。
	 * 
	 * 
	 */
	public interface OnRequestFailedListener {
		/**
		 * 请求出错响应码
		 * 
		 * @param errorCode 错误码
		 */
		void error(int errorCode);

		void handleErrorInfo(String code, String msg);

	}
}
