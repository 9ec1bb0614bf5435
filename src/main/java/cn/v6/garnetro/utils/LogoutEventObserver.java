/*
 * EventObserver that reacts to every event the same way. It first removes message 2 from
 * MobileStarHelp's handler and stops the animation. Only then does it re-query the state, so no
 * pending message 2 remains queued behind the new query.
 */
package cn.v6.garnetro.utils;

import cn.v6.garnetro.v6library.event.EventObserver;

/**
 * 登出后停下倒计时, 显示未登录
 */
final class LogoutEventObserver implements EventObserver {

	private final MobileStarHelp help;

	LogoutEventObserver(MobileStarHelp help) {
		this.help = help;
	}

	@Override
	public void onEventChange(Object event, String tag) {
		help.handler.removeMessages(2);
		help.stopAnimtion();
		help.getMobileStarState();
	}
}
