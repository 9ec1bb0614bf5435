/*
 * When the popular-rank pop-up is dismissed, this listener reports to PopularRankManager that the
 * rank is hidden, through notifyShowState(false).
 */
package cn.v6.garnetro.utils.phone;

import android.widget.PopupWindow;

/**
 * 人气榜弹框关闭后告诉房间它不再显示
 */
final class PopularRankDismissListener implements PopupWindow.OnDismissListener {

	private final PopularRankManager manager;

	PopularRankDismissListener(PopularRankManager manager) {
		this.manager = manager;
	}

	@Override
	public void onDismiss() {
		manager.notifyShowState(false);
	}
}
