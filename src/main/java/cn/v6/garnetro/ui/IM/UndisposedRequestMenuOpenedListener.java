/*
 * Closes the pending-request activity once its sliding menu has opened, so a full swipe works like
 * back.
 */
package cn.v6.garnetro.ui.IM;

import com.slidingmenu.lib.SlidingMenu;

/**
 * 未处理请求页被滑开时关闭
 */
final class UndisposedRequestMenuOpenedListener implements SlidingMenu.OnOpenedListener {
	private final IMUndisposedRequestActivity activity;

	UndisposedRequestMenuOpenedListener(IMUndisposedRequestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onOpened() {
		activity.finish();
	}
}
