/*
 * Turns the coopLogin reply into a list of login-method names. onSucceed parses content as a JSON
 * array and copies each entry, in order, into a new list for result.
 */
package cn.v6.garnetro.engine;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;

/**
 * 第三方登录方式的名字(coopLogin.php)的应答: flag 001 时把 content 里的名字交给 result, 网络失败为
 * error(1006), 其他 flag 或解析失败为 error(1007)
 */
class ThirdPartyNameCallback extends FlagResponseHandler {

	private final ThirdPartyNameEngine engine;

	ThirdPartyNameCallback(ThirdPartyNameEngine engine) {
		this.engine = engine;
	}

	@Override
	void onSucceed(String content) throws JSONException {
		// Content that is not a JSON array throws JSONException out of onSucceed, which the method
		// declares.
		JSONArray names = new JSONArray(content);
		List<String> list = new ArrayList<>();
		for (int i = 0; i < names.length(); i++) {
			list.add(names.getString(i));
		}
		engine.callBack.result(list);
	}

	@Override
	void onFailed(String flag, String content) {
		// Every non-001 flag is collapsed into JSON_ERROR, and the server's flag and content are
		// dropped.
		engine.callBack.error(HandleErrorUtils.JSON_ERROR);
	}

	@Override
	void onError(int errorCode) {
		engine.callBack.error(errorCode);
	}
}
