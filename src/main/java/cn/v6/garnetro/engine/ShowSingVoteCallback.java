/*
 * Parses a vote reply on the main thread into a ShowSingVoteInfo for the callback, reading the
 * body under the "result" key. Unlike the info reply, no flag is tested here, so every parsed flag
 * reaches result and the caller decides what it means.
 */
package cn.v6.garnetro.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;

/**
 * 给演唱投票(/event/shownew/vote.php)的应答: 应答的 flag 和 content (成功或拒绝的话) 交给 result;
 * 解析失败时把异常交给 result, 网络失败为 error(1006)
 */
class ShowSingVoteCallback extends Handler {

	private final ShowSingVoteEngine engine;
	private final ShowSingVoteEngine.CallBack<ShowSingVoteEngine.ShowSingVoteInfo> callBack;

	ShowSingVoteCallback(ShowSingVoteEngine engine, ShowSingVoteEngine.CallBack<ShowSingVoteEngine.ShowSingVoteInfo> callBack) {
		super(Looper.getMainLooper());
		this.engine = engine;
		this.callBack = callBack;
	}

	@Override
	public void handleMessage(Message msg) {
		String result = msg.getData().getString("result");
		if ("fail".equals(result)) {
			callBack.error(HandleErrorUtils.NET_ERROR);
			return;
		}
		try {
			JSONObject json = new JSONObject(result);
			ShowSingVoteEngine.ShowSingVoteInfo info = new ShowSingVoteEngine.ShowSingVoteInfo();
			info.flag = json.getString("flag");
			// optString gives an empty string for a missing content, so only a missing flag or a
			// non-JSON body throws.
			info.content = json.optString("content");
			callBack.result(null, info);
		} catch (JSONException e) {
			callBack.result(e, null);
		}
	}
}
