/*
 * A main-looper Handler that reads the post-a-message reply for UserSendMBlog and makes exactly
 * one call on that engine's callBack.
 */
package cn.v6.garnetro.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.v6.garnetro.pojo.MBlogResult;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发动态(message-message_add.php)的应答：交给 UserSendMBlog 的回调（主线程）
 */
class MBlogSendCallback extends Handler {

	/**
	 * The engine is held only to reach its callBack when the reply arrives.
	 */
	private final UserSendMBlog engine;

	MBlogSendCallback(UserSendMBlog engine) {
		super(Looper.getMainLooper());
		this.engine = engine;
	}

	@Override
	public void handleMessage(Message msg) {
		String result = msg.getData().getString("result");
		if ("fail".equals(result)) {
			engine.callBack.error(HandleErrorUtils.NET_ERROR);
			return;
		}
		try {
			JSONObject json = new JSONObject(result);
			String flag = json.getString("flag");
			if ("001".equals(flag)) {
				// The flag wrapped in MBlogResult is always "001"; the content is kept as text, or
				// is empty if absent.
				engine.callBack.handleResult(new MBlogResult(flag, json.optString("content")));
			} else {
				engine.callBack.handleErrorInfo(flag, json.optString("content"));
			}
		} catch (JSONException e) {
			engine.callBack.error(HandleErrorUtils.JSON_ERROR);
		}
	}
}
