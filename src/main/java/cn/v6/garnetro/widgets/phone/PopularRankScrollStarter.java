/*
 * A Runnable that, when run, starts the given window's scroll animation through the static helper
 * on PopularRankPopupWindow.
 */
package cn.v6.garnetro.widgets.phone;

/**
 * 人气榜文字的滚动: 放到文字排好版之后 (post) 开始, 那时才有宽度
 */
final class PopularRankScrollStarter implements Runnable {

	private final PopularRankPopupWindow window;

	PopularRankScrollStarter(PopularRankPopupWindow window) {
		this.window = window;
	}

	@Override
	public void run() {
		PopularRankPopupWindow.startScrollAnimation(window);
	}
}
