/*
 * Turns IM socket replies about handling a request into handler messages for the pending-request
 * activity.
 */
package cn.v6.garnetro.ui.IM;

import cn.v6.garnetro.socket.IM.IMListener;
import cn.v6.garnetro.socket.IM.IMMsgSocket;

import org.json.JSONObject;

/**
 * 未处理请求页的 IM 监听: 处理一条好友申请(同意、拒绝、移入黑名单)成功为 handler 的 1, 一条群邀请为 2,
 * 失败为 3 ({typeID, content})
 */
final class UndisposedRequestImListener implements IMListener {
	private final IMUndisposedRequestActivity activity;

	UndisposedRequestImListener(IMUndisposedRequestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onContentReceive(int typeId, long time, String t, JSONObject attach) {
		int what;
		// The action name is checked before the type, so unrelated replies return early. black_add
		// goes with the friend actions, so its success also sends message 1, which removes the
		// selected friend row.
		if ("friend_agree".equals(t) || "friend_refuse".equals(t) || "black_add".equals(t)) {
			what = 1;
		} else if ("group_agree".equals(t) || "group_refuse".equals(t)) {
			what = 2;
		} else {
			return;
		}
		if (typeId != IMMsgSocket.TYPE_ACTION) {
			return;
		}
		// On success, the chosen what is sent. Otherwise message 3 carries typeID and content,
		// whichever list was acted on.
		if ("001".equals(attach.optString("typeID"))) {
			activity.handler.sendEmptyMessage(what);
		} else {
			activity.handler.obtainMessage(3, new String[]{attach.optString("typeID"), attach.optString("content")}).sendToTarget();
		}
	}
}
