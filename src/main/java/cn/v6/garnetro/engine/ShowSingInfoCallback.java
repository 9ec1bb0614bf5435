/*
 * Parses a show-sing info reply on the main thread into a ShowSingInfo for the callback. The reply
 * body arrives under the message's "result" key. The literal "fail" is turned into
 * error(NET_ERROR) before any parsing.
 */
package cn.v6.garnetro.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;

/**
 * 房间的演唱(event-showSing-info.php)的应答: 应答的 flag 和 (flag 001 时) 演唱的 cpid 交给 result;
 * 解析失败时把异常交给 result, 网络失败为 error(1006)
 */
class ShowSingInfoCallback extends Handler {

	private final ShowSingVoteEngine engine;
	private final ShowSingVoteEngine.CallBack<ShowSingVoteEngine.ShowSingInfo> callBack;

	ShowSingInfoCallback(ShowSingVoteEngine engine, ShowSingVoteEngine.CallBack<ShowSingVoteEngine.ShowSingInfo> callBack) {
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
			ShowSingVoteEngine.ShowSingInfo info = new ShowSingVoteEngine.ShowSingInfo();
			info.flag = json.getString("flag");
			if ("001".equals(info.flag)) {
				// A 001 reply that lacks content or cpid throws into the catch below; other flags
				// leave cpid null.
				info.cpid = json.getJSONObject("content").getString("cpid");
			}
			callBack.result(null, info);
		} catch (JSONException e) {
			// Parse errors reach result with a null info, not error.
			callBack.result(e, null);
		}
	}
}
