/*
 * Fetches one page of the followed list with an asynchronous request and reports back through
 * CallBack. The reply arrives as a Message on the Handler, carried in its "result" string. "fail"
 * means a network error. Otherwise the JSON flag decides: "001" parses content into
 * FollowUsersBean, and any other flag passes the server's text on as an error.
 */
package cn.v6.garnetro.user.engines;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.user.bean.FollowUsersBean;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取关注列表(一页关注的主播及关注分组)
 */
@SuppressLint("HandlerLeak")
public class FollowListEngine {
	/**
	 * One of its three methods is called for each response handled below.
	 */
	private CallBack callBack;

	public FollowListEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * @param encpass 加密密码
	 * @param uid     用户id
	 * @param page    页码, 从1开始
	 * @param type    "ordinary" 全部关注, "special" 特别关注
	 * @param group   "t" 同时返回关注分组
	 */
	public void getFollowUsers(String encpass, String uid, String page, String type, String group) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("encpass", encpass));
		params.add(new BasicNameValuePair("logiuid", uid));
		params.add(new BasicNameValuePair("p", page));
		params.add(new BasicNameValuePair("type", type));
		params.add(new BasicNameValuePair("group", group));
		String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, "user-getFollowList.php");
		// The Handler is created with no Looper argument, so it binds to the calling thread's
		// Looper. getFollowUsers therefore has to be called on a thread that has one, and the
		// callbacks run on that thread.
		NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String result = msg.getData().getString("result");
				if ("fail".equals(result)) {
					callBack.error(HandleErrorUtils.NET_ERROR);
					return;
				}
				try {
					JSONObject json = new JSONObject(result);
					String flag = json.getString("flag");
					// content is read as a string in both cases: the page JSON on success, the
					// error message otherwise.
					String content = json.getString("content");
					if ("001".equals(flag)) {
						callBack.result(JsonParseUtils.json2Obj(content, FollowUsersBean.class));
					} else {
						// Arguments go in the CallBack's order, message first and flag second.
						callBack.handleErrorInfo(content, flag);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// Malformed JSON, or a missing flag or content key, ends up here as
					// JSON_ERROR.
					callBack.error(HandleErrorUtils.JSON_ERROR);
				}
			}

		}, url, params);
	}

	public interface CallBack {
		void result(FollowUsersBean bean);

		void error(int errCode);

		void handleErrorInfo(String message, String flag);
	}
}
