/*
 * Sends an add-to-blacklist request for the row's user over the IM socket and marks the row on the
 * friend-request adapter for removal when the reply arrives.
 */
package cn.v6.garnetro.adapter.IM;

import android.view.View;

import cn.v6.garnetro.bean.im.ImMessageRequestBean;
import cn.v6.garnetro.socket.IM.IMMsgSocket;

/**
 * 好友申请的移入黑名单: 记下这一行, 交给 IM 服务器; 结果到时界面移除这一行
 */
final class MoveToBlackClickListener implements View.OnClickListener {
	private final IMUndisposedFriendRequestAdapter adapter;
	private final int position;
	private final ImMessageRequestBean item;

	MoveToBlackClickListener(IMUndisposedFriendRequestAdapter adapter, int position, ImMessageRequestBean item) {
		this.adapter = adapter;
		this.position = position;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		IMMsgSocket socket = IMMsgSocket.getInstanceForStop();
		if (socket != null) {
			// Set only when the socket exists; otherwise the tap has no effect.
			adapter.selectedPosition = position;
			socket.imAddBlack(item.getUid());
		}
	}
}
