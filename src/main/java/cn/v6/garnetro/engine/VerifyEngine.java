/*
 * Sends captcha results for a server-side check and relays the reply through CallBack. postCaptcha
 * packs all eight arguments into one form list and hands it to the shared network service. With it
 * goes a new anonymous FlagResponseHandler for each call, which forwards each outcome to the
 * single callback given at construction.
 */
package cn.v6.garnetro.engine;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 验证码的二次校验(coop-mobile-geetestVerify.php; 接口名是选定的): 把极验(seccode、validate、challenge)
 * 或数美(设备标识、结果)的验证结果交给服务端校验; flag 001 时交给 result(服务端的话),
 * 其他 flag 交给 handleErrorInfo, 网络失败为 error(1006)
 */
public class VerifyEngine {

	private final CallBack callBack;

	public VerifyEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	public interface CallBack {
		void result(String content);

		void handleErrorInfo(String flag, String errorMessage);

		void error(int errorCode);
	}

	/**
	 * @param type 验证的场景
	 */
	public void postCaptcha(String geetestSeccode, String geetestValidate, String geetestChallenge, String smDvid,
			String smResult, String type, String uid, String encpass) {
		// Fields for both captcha kinds are always sent, in this fixed order. Nothing here drops
		// null or empty values, so the caller fills in the kind in use and the network layer
		// decides how the rest are encoded.
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("geetest_seccode", geetestSeccode));
		params.add(new BasicNameValuePair("geetest_validate", geetestValidate));
		params.add(new BasicNameValuePair("geetest_challenge", geetestChallenge));
		params.add(new BasicNameValuePair("sm_dvid", smDvid));
		params.add(new BasicNameValuePair("sm_result", smResult));
		params.add(new BasicNameValuePair("type", type));
		params.add(new BasicNameValuePair("logiuid", uid));
		params.add(new BasicNameValuePair("encpass", encpass));
		NetworkServiceSingleton.createInstance().sendAsyncRequest(new FlagResponseHandler() {
			@Override
			void onSucceed(String content) {
				callBack.result(content);
			}

			@Override
			void onFailed(String flag, String content) {
				callBack.handleErrorInfo(flag, content);
			}

			@Override
			void onError(int errorCode) {
				// Failure codes from FlagResponseHandler pass through unchanged.
				callBack.error(errorCode);
			}
		}, UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, "coop-mobile-geetestVerify.php"), params);
	}
}
