package cn.v6.garnetro.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.v6.garnetro.pojo.SearchResult;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索主播(coop-mobile-searchAnchor.php)的应答: flag 001 时把这一页交给 result, 其他 flag 交给
 * handleErrorInfo, 网络失败为 error(1006), 解析失败为 error(1007)
 */
class SearchRequestCallback extends Handler {

	private final SearchEngine engine;

	SearchRequestCallback(SearchEngine engine) {
		super(Looper.getMainLooper());
		this.engine = engine;
	}

	@Override
	public void handleMessage(Message msg) {
		String result = msg.getData().getString("result");
		if ("fail".equals(result)) {
			engine.callBack.error(1006);
			return;
		}
		try {
			JSONObject json = new JSONObject(result);
			String flag = json.getString("flag");
			if ("001".equals(flag)) {
				engine.callBack.result(JsonParseUtils.json2Obj(json.getJSONObject("content").toString(), SearchResult.class));
			} else {
				engine.callBack.handleErrorInfo(flag, json.optString("content"));
			}
		} catch (JSONException e) {
			engine.callBack.error(1007);
		}
	}
}
