/*
 * Wraps one room message so it can be posted as a Runnable; when run, it passes the message to the
 * layout's sendSocketMsg.
 */
package cn.v6.garnetro.widgets;

/**
 * 把一条房间消息交给活动条的 H5 页面(在界面线程)
 */
final class SendSocketMsgRunnable implements Runnable {

	private final RoomBannerLayout layout;
	private final String msg;

	SendSocketMsgRunnable(RoomBannerLayout layout, String msg) {
		this.layout = layout;
		this.msg = msg;
	}

	@Override
	public void run() {
		layout.sendSocketMsg(msg);
	}
}
