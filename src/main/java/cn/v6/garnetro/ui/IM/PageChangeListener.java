/*
 * On the first page, a swipe anywhere can open the sliding menu, which closes the activity. On
 * later pages, swipes are left to the view pager for paging back.
 */
package cn.v6.garnetro.ui.IM;

import androidx.viewpager.widget.ViewPager;

import com.slidingmenu.lib.SlidingMenu;

/**
 * 黑名单页翻页: 只有在第一页时右滑关闭该页, 其他页的右滑留给翻回前一页
 */
final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	private final IMBlackListActivity activity;

	PageChangeListener(IMBlackListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.getSlidingMenu().setTouchModeAbove(position == 0 ? SlidingMenu.TOUCHMODE_FULLSCREEN : SlidingMenu.TOUCHMODE_NONE);
	}
}
