/*
 * Event holding unread counts for orders and for messages, both mutable through setters. The TYPE_
 * constants are string codes that are not read anywhere in this class.
 */
package cn.v6.voicechat.event;

public class UnReadMsgEvent {

	/**
	 * 订单：0
	 */
	public static final String TYPE_ORDER = "0";

	/**
	 * 消息：1
	 */
	public static final String TYPE_MSG = "1";

	/**
	 * 全部(订单+消息)：2
	 */
	public static final String TYPE_ALL = "2";

	private int orderCount;
	private int msgCount;

	public UnReadMsgEvent(int orderCount, int msgCount) {
		this.orderCount = orderCount;
		this.msgCount = msgCount;
	}

	public int getOrderCount() {
		return orderCount;
	}

	public void setOrderCount(int orderCount) {
		this.orderCount = orderCount;
	}

	public int getMsgCount() {
		return msgCount;
	}

	public void setMsgCount(int msgCount) {
		this.msgCount = msgCount;
	}

}
