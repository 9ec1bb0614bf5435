/*
 * Back button of the pending-request title bar. It finishes the activity this listener was built
 * with.
 */
package cn.v6.garnetro.ui.IM;

import android.view.View;

/**
 * 未处理请求页标题栏的返回: 关闭该页
 */
final class UndisposedRequestBackClickListener implements View.OnClickListener {
	private final IMUndisposedRequestActivity activity;

	UndisposedRequestBackClickListener(IMUndisposedRequestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
