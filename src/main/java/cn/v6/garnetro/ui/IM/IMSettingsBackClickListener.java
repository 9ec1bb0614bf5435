/*
 * Back button of the IM settings title bar. It closes the settings activity this listener was
 * built with.
 */
package cn.v6.garnetro.ui.IM;

import android.view.View;

/**
 * 私信设置标题栏的返回: 关闭设置页
 */
final class IMSettingsBackClickListener implements View.OnClickListener {
	private final IMSettingsActivity activity;

	IMSettingsBackClickListener(IMSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
