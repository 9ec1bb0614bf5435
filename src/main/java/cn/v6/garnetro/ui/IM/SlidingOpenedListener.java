/*
 * Closes the blacklist activity once its sliding menu opens, so a swipe from the first page works
 * as back.
 */
package cn.v6.garnetro.ui.IM;

import com.slidingmenu.lib.SlidingMenu;

/**
 * 黑名单页被滑开时关闭
 */
final class SlidingOpenedListener implements SlidingMenu.OnOpenedListener {
	private final IMBlackListActivity activity;

	SlidingOpenedListener(IMBlackListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onOpened() {
		activity.finish();
	}
}
