/*
 * When the forced-logout dialog closes, by any path, both the activity that showed it and the IM
 * sliding activity are finished.
 */
package cn.v6.garnetro.ui.IM;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * 被挤下线的提示框关闭后: 关掉 IM 的页面
 */
final class LogoutDialogDismissListener implements DialogInterface.OnDismissListener {
	private final IMSlidingActivity activity;
	private final Activity target;

	LogoutDialogDismissListener(IMSlidingActivity activity, Activity target) {
		this.activity = activity;
		this.target = target;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		target.finish();
		activity.finish();
	}
}
