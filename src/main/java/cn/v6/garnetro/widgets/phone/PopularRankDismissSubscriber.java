/*
 * An RxJava consumer that closes its PopularRankPopupWindow when a timer tick arrives; the tick
 * value itself is ignored.
 */
package cn.v6.garnetro.widgets.phone;

import io.reactivex.functions.Consumer;

/**
 * 人气榜弹框显示七秒后关掉它
 */
final class PopularRankDismissSubscriber implements Consumer<Long> {

	private final PopularRankPopupWindow window;

	PopularRankDismissSubscriber(PopularRankPopupWindow window) {
		this.window = window;
	}

	@Override
	public void accept(Long tick) {
		// The isShowing check makes a late tick do nothing once the window is already closed.
		if (window.isShowing()) {
			window.dismiss();
		}
	}
}
