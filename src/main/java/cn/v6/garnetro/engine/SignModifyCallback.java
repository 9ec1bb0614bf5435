package cn.v6.garnetro.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改签名(user-setUserMood.php)的应答: flag 001 时把服务端的话和提交的签名交给 result, 其他 flag 交给
 * handleErrorInfo, 网络失败为 error(1006), 解析失败为 error(1007)
 */
class SignModifyCallback extends Handler {

	private final SignModifyEngine engine;
	private final String mood;

	SignModifyCallback(SignModifyEngine engine, String mood) {
		super(Looper.getMainLooper());
		this.engine = engine;
		this.mood = mood;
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
				engine.callBack.result(json.optString("content"), mood);
			} else {
				engine.callBack.handleErrorInfo(flag, json.optString("content"));
			}
		} catch (JSONException e) {
			engine.callBack.error(1007);
		}
	}
}
