/*
 * Sends runway pop-up tags to RunwayControl. Tags it does not know are ignored.
 */
package cn.v6.garnetro.utils.phone;

import cn.v6.garnetro.v6library.event.EventObserver;

/**
 * 跑道弹框的消息: "next" 放下一条, "show" / "dismiss" 告诉房间跑道显示与否, "close" 让房间关掉跑道
 */
final class RunwayEventObserver implements EventObserver {

	private final RunwayControl control;

	RunwayEventObserver(RunwayControl control) {
		this.control = control;
	}

	@Override
	public void onEventChange(Object event, String tag) {
		// This check comes first, so even "next" does nothing while the control has no callback.
		if (control.callBack == null) {
			return;
		}
		if ("next".equals(tag)) {
			control.showRunwayPop();
		} else if ("show".equals(tag) || "dismiss".equals(tag)) {
			// A "dismiss" tag reports false.
			control.callBack.onShowRunwayState("show".equals(tag));
		} else if ("close".equals(tag)) {
			control.callBack.hideRunway();
		}
	}
}
