/*
 * Subclasses supply only the three abstract methods. The constructor ties the handler to the main
 * looper, so those methods always run on the main thread.
 */
package cn.v6.garnetro.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.v6.garnetro.v6library.utils.HandleErrorUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 旧式接口应答 {"flag", "content"} 的共同解析 (各引擎的应答 Handler 继承它): 网络失败交 onError(1006),
 * flag 为 "001" 时把 content 原文交 onSucceed, 其他 flag 交 onFailed, 解析失败交 onError(1007)
 */
abstract class FlagResponseHandler extends Handler {

	FlagResponseHandler() {
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		String result = msg.getData().getString("result");
		if ("fail".equals(result)) {
			onError(HandleErrorUtils.NET_ERROR);
			return;
		}
		try {
			JSONObject json = new JSONObject(result);
			String flag = json.getString("flag");
			// A missing or JSON null content becomes "", and any other value becomes its text, so
			// {"a":1} reaches onSucceed as the string {"a":1}. A JSONException thrown by onSucceed
			// also ends in onError(JSON_ERROR).
			String content = json.isNull("content") ? "" : String.valueOf(json.get("content"));
			if ("001".equals(flag)) {
				onSucceed(content);
			} else {
				onFailed(flag, content);
			}
		} catch (JSONException e) {
			onError(HandleErrorUtils.JSON_ERROR);
		}
	}

	abstract void onSucceed(String content) throws JSONException;

	abstract void onFailed(String flag, String content);

	abstract void onError(int errorCode);
}
