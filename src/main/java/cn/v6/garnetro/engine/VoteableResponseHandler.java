package cn.v6.garnetro.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.v6.garnetro.bean.VoteableBean;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房间的唱战(event-fightSing-info.php)的应答: flag 001 时把 content 交给 result; 其他情况只记日志
 * (CallBack 只有 result), 网络失败也是
 */
class VoteableResponseHandler extends Handler {

	private final VoteableEngine engine;

	VoteableResponseHandler(VoteableEngine engine) {
		super(Looper.getMainLooper());
		this.engine = engine;
	}

	@Override
	public void handleMessage(Message msg) {
		String result = msg.getData().getString("result");
		if ("fail".equals(result)) {
			LogUtils.e(VoteableEngine.TAG, "voteable: network failed");
			return;
		}
		try {
			JSONObject json = new JSONObject(result);
			if ("001".equals(json.getString("flag"))) {
				engine.callBack.result(JsonParseUtils.json2Obj(json.getJSONObject("content").toString(), VoteableBean.class));
			} else {
				LogUtils.e(VoteableEngine.TAG, "voteable: " + json.optString("content"));
			}
		} catch (JSONException e) {
			LogUtils.e(VoteableEngine.TAG, "voteable: " + result);
		}
	}
}
