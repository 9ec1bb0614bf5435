/*
 * Requests one page of a user's fans or guardians from user-getFansList.php and reports the
 * outcome through CallBack. getFansUsers builds the form parameters and gives an anonymous Handler
 * to the shared network service. That Handler reads the "result" string from the message. It maps
 * "fail" to error(NET_ERROR) and flag "001" to result, with the content parsed into a MineFansBean
 * list. Any other flag goes to handleErrorInfo, and a reply that is not valid JSON gives
 * error(JSON_ERROR).
 */
package cn.v6.garnetro.engine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.bean.MineFansBean;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取我的粉丝(或守护)列表的一页
 */
@SuppressLint("HandlerLeak")
public class MineFansListEngine {
	/**
	 * Set once in the constructor and called from the response Handler for every outcome of every
	 * request made by this engine.
	 */
	private CallBack callBack;

	public MineFansListEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * @param type "fans" 粉丝, "angel" 守护
	 */
	public void getFansUsers(String encpass, String uid, String page, String type) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("encpass", encpass));
		params.add(new BasicNameValuePair("logiuid", uid));
		params.add(new BasicNameValuePair("p", page));
		params.add(new BasicNameValuePair("type", type));
		// The padapi name is joined onto the index URL by UrlUtils; the page number is sent as
		// given in "p".
		String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, "user-getFansList.php");
		NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// The string "fail" is treated as a network failure and is checked before parsing,
				// since it would not parse as a JSON object.
				String result = msg.getData().getString("result");
				if ("fail".equals(result)) {
					callBack.error(HandleErrorUtils.NET_ERROR);
					return;
				}
				try {
					JSONObject json = new JSONObject(result);
					String flag = json.getString("flag");
					// getString returns a JSON array as its text, which json2List then parses; a
					// missing key throws and ends in error(JSON_ERROR).
					String content = json.getString("content");
					if ("001".equals(flag)) {
						callBack.result(JsonParseUtils.json2List(content, new TypeToken<List<MineFansBean>>() {
						}.getType()));
					} else {
						callBack.handleErrorInfo(flag, content);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					callBack.error(HandleErrorUtils.JSON_ERROR);
				}
			}

		}, url, params);
	}

	/**
	 * Receives one request's outcome: the parsed page, a HandleErrorUtils code, or the server's
	 * flag with its message.
	 */
	public interface CallBack {
		void result(List<MineFansBean> fans);

		void error(int errCode);

		void handleErrorInfo(String flag, String message);
	}
}
