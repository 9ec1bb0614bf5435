/*
 * Asks the server for the values needed to start a captcha and hands them on through a
 * FlagResponseHandler, so every callback arrives on the main thread.
 */
package cn.v6.garnetro.engine;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 极验图形验证码的参数(coop-mobile-geetestInit.php; 第一份提交没有给出接口名, 这个是选定的):
 * flag 001 时把 gt、本次的 challenge 和服务是否可用交给 result, 其他 flag 交给 handleErrorInfo,
 * 网络失败为 error(1006), 解析失败为 error(1007)
 */
public class CaptchaEngine {

	private final CallBack callBack;

	public CaptchaEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	public interface CallBack {
		void result(String gt, String challenge, boolean success);

		void handleErrorInfo(String flag, String errorMessage);

		void error(int errorCode);
	}

	public void initCaptcha(String uid, String encpass) {
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("logiuid", uid));
		params.add(new BasicNameValuePair("encpass", encpass));
		NetworkServiceSingleton.createInstance().sendAsyncRequest(new FlagResponseHandler() {
			@Override
			void onSucceed(String content) throws JSONException {
				JSONObject json = new JSONObject(content);
				// Only a "success" of exactly "1" gives true. A missing value or any other text,
				// such as "0", gives false.
				callBack.result(json.getString("gt"), json.getString("challenge"), "1".equals(json.optString("success")));
			}

			@Override
			void onFailed(String flag, String content) {
				callBack.handleErrorInfo(flag, content);
			}

			@Override
			void onError(int errorCode) {
				callBack.error(errorCode);
			}
		}, UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, "coop-mobile-geetestInit.php"), params);
	}
}
