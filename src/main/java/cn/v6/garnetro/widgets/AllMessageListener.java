/*
 * Forwards every room socket message, with its type id, to RoomBannerLayout's static helper
 * together with the layout this listener was built for.
 */
package cn.v6.garnetro.widgets;

import cn.v6.garnetro.socket.chat.AllMessageSocketListener;

/**
 * 房间的每条消息: 活动页登记过的 typeID 转给它
 */
final class AllMessageListener implements AllMessageSocketListener {

	private final RoomBannerLayout layout;

	AllMessageListener(RoomBannerLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onMessage(int typeID, String message) {
		RoomBannerLayout.sendSocketMsgIfNeeded(layout, typeID, message);
	}
}
