/*
 * Finishes the IMBlackListActivity it holds on any click of the view it is attached to.
 */
package cn.v6.garnetro.ui.IM;

import android.view.View;

/**
 * 黑名单页标题栏的返回: 关闭该页
 */
final class BackClickListener implements View.OnClickListener {
	private final IMBlackListActivity activity;

	BackClickListener(IMBlackListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
