/*
 * Closes the IM settings activity once its sliding menu finishes opening, so a swipe works as
 * back.
 */
package cn.v6.garnetro.ui.IM;

import com.slidingmenu.lib.SlidingMenu;

/**
 * 私信设置页被滑开(露出后面的视图)时关闭
 */
final class IMSettingsMenuOpenedListener implements SlidingMenu.OnOpenedListener {
	private final IMSettingsActivity activity;

	IMSettingsMenuOpenedListener(IMSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onOpened() {
		activity.finish();
	}
}
