/*
 * Both public methods post the same four fields through one send helper and differ only in the
 * endpoint name, so a status read and a vote reply come back through the same callbacks.
 * FlagResponseHandler parses the reply on the main thread, and the success content is converted to
 * CommonEventStatusBean.
 */
package cn.v6.garnetro.engine;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.bean.CommonEventStatusBean;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间活动里用户的投票状态(event-common-status.php)和投票(event-common-vote.php; 接口名是选定的):
 * 两者都在 flag 001 时把活动状态交给 result; 其他 flag 交给 handleErrorInfo (投票要先过验证码时为
 * FLAG_NEED_VERIFY), 网络失败为 error(1006), 解析失败为 error(1007)
 */
public class CommonEventStatusEngine {

	/**
	 * Callers compare this against the flag passed to handleErrorInfo; this class never checks it.
	 */
	public static final String FLAG_NEED_VERIFY = "110";

	private final CallBack callBack;

	public CommonEventStatusEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	public interface CallBack {
		void result(CommonEventStatusBean bean);

		void handleErrorInfo(String flag, String errorMessage);

		void error(int errorCode);
	}

	public void getCommonEventStatus(String rid, String eid, String uid, String encpass) {
		send("event-common-status.php", rid, eid, uid, encpass);
	}

	public void vote(String rid, String eid, String uid, String encpass) {
		send("event-common-vote.php", rid, eid, uid, encpass);
	}

	private void send(String padapi, String rid, String eid, String uid, String encpass) {
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("rid", rid));
		params.add(new BasicNameValuePair("eid", eid));
		params.add(new BasicNameValuePair("logiuid", uid));
		params.add(new BasicNameValuePair("encpass", encpass));
		NetworkServiceSingleton.createInstance().sendAsyncRequest(new FlagResponseHandler() {
			@Override
			void onSucceed(String content) {
				// A content that was missing or null in the reply arrives here as an empty string
				// and is passed to json2Obj as such.
				callBack.result(JsonParseUtils.json2Obj(content, CommonEventStatusBean.class));
			}

			@Override
			void onFailed(String flag, String content) {
				callBack.handleErrorInfo(flag, content);
			}

			@Override
			void onError(int errorCode) {
				callBack.error(errorCode);
			}
		}, UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, padapi), params);
	}
}
