/*
 * EventObserver that calls MobileStarHelp.getMobileStarState on every event, whatever its object
 * or tag.
 */
package cn.v6.garnetro.utils;

import cn.v6.garnetro.v6library.event.EventObserver;

/**
 * 登录后重新取领惊喜星的状态
 */
final class LoginEventObserver implements EventObserver {

	private final MobileStarHelp help;

	LoginEventObserver(MobileStarHelp help) {
		this.help = help;
	}

	@Override
	public void onEventChange(Object event, String tag) {
		help.getMobileStarState();
	}
}
