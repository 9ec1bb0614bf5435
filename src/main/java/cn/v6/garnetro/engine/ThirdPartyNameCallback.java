package cn.v6.garnetro.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 第三方登录方式的名字(coopLogin.php)的应答: flag 001 时把 content 里的名字交给 result, 网络失败为
 * error(1006), 其他 flag 或解析失败为 error(1007)
 */
class ThirdPartyNameCallback extends Handler {

	private final ThirdPartyNameEngine engine;

	ThirdPartyNameCallback(ThirdPartyNameEngine engine) {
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
			if (!"001".equals(json.getString("flag"))) {
				engine.callBack.error(1007);
				return;
			}
			JSONArray names = json.getJSONArray("content");
			List<String> list = new ArrayList<>();
			for (int i = 0; i < names.length(); i++) {
				list.add(names.getString(i));
			}
			engine.callBack.result(list);
		} catch (JSONException e) {
			engine.callBack.error(1007);
		}
	}
}
