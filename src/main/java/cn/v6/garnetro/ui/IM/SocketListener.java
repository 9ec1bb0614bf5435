/*
 * Watches IM socket replies for removals from the blacklist and reports to the blacklist
 * fragment's handler: 0 on success, 1 on failure, with the server's text shown as a toast.
 */
package cn.v6.garnetro.ui.IM;

import cn.v6.garnetro.socket.IM.IMListener;
import cn.v6.garnetro.socket.IM.IMMsgSocket;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import org.json.JSONObject;

/**
 * 黑名单页的 IM 监听: 移出黑名单成功为 handler 的 0 (移除选中的一行), 失败为 1 并提示
 */
final class SocketListener implements IMListener {
	private final IMBlackListFragment fragment;

	SocketListener(IMBlackListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onContentReceive(int typeId, long time, String t, JSONObject attach) {
		// Non-action messages and any other action are ignored. "001" is the success code.
		if (typeId != IMMsgSocket.TYPE_ACTION || !"black_del".equals(t)) {
			return;
		}
		if ("001".equals(attach.optString("typeID"))) {
			fragment.handler.sendEmptyMessage(0);
		} else {
			fragment.handler.sendEmptyMessage(1);
			ToastUtils.showToast(attach.optString("content"));
		}
	}
}
