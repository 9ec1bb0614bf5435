/*
 * Passes the popular-rank show state from bus events to PopularRankManager. Only
 * PopularRankShowEvent instances count, and other event types are ignored.
 */
package cn.v6.garnetro.utils.phone;

import cn.v6.garnetro.event.PopularRankShowEvent;
import cn.v6.garnetro.v6library.event.EventObserver;

/**
 * 人气榜弹框发出的 "show" / "dismiss" 交给房间的显示状态
 */
final class PopularRankShowObserver implements EventObserver {

	private final PopularRankManager manager;

	PopularRankShowObserver(PopularRankManager manager) {
		this.manager = manager;
	}

	@Override
	public void onEventChange(Object event, String tag) {
		if (event instanceof PopularRankShowEvent) {
			// Any tag other than "show", including null, counts as dismissed.
			manager.notifyShowState("show".equals(tag));
		}
	}
}
