/*
 * Confirm button of the forced-logout dialog. It opens the login screen, and the cancel side does
 * nothing.
 */
package cn.v6.garnetro.ui.IM;

import android.app.Activity;

import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;

/**
 * 被挤下线的提示框的确定: 去登录页
 */
final class LogoutConfirmClickListener implements DialogUtils.DialogListener {
	private final IMSlidingActivity activity;
	private final Activity target;

	LogoutConfirmClickListener(IMSlidingActivity activity, Activity target) {
		this.activity = activity;
		this.target = target;
	}

	@Override
	public void positive(int id) {
		// If the target is already finishing, login is started from the IM sliding activity
		// instead, so it comes from a live activity.
		IntentUtils.gotoLogin(target.isFinishing() ? activity : target);
	}

	@Override
	public void negative(int id) {
	}
}
