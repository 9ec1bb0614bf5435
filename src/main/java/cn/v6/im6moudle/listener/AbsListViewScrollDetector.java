/*
 * Turns AbsListView scroll callbacks into onScrollUp and onScrollDown events for subclasses. A
 * change in the first visible position is reported at once. While that position stays the same,
 * the pixel top of the first child is compared with its previous value, and an event fires only
 * when the difference exceeds getScrollThreshold. The two public fields carry this state from one
 * onScroll call to the next.
 */
package cn.v6.im6moudle.listener;

import android.widget.AbsListView;

public abstract class AbsListViewScrollDetector implements AbsListView.OnScrollListener {

	public int lastChildTop;
	public int lastFirstVisibleItem;

	/**
	 * Returns 0 when the list or its first child is null, so an empty list counts as having its
	 * top at 0.
	 */
	public final int getFirstChildTop(AbsListView absListView) {
		return absListView != null && absListView.getChildAt(0) != null ? absListView.getChildAt(0).getTop() : 0;
	}

	public final boolean isSameFirstVisibleItem(int firstVisibleItem) {
		return firstVisibleItem == lastFirstVisibleItem;
	}

	@Override
	public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// An empty list has no child to measure, so no event fires and the stored state stays as
		// it was.
		if (totalItemCount == 0) {
			return;
		}

		boolean isSignificantDelta;
		if (isSameFirstVisibleItem(firstVisibleItem)) {
			int currentChildTop = getFirstChildTop(listView);
			// Example: lastChildTop 0, current -30, threshold 20 gives a difference of 30, which
			// is above 20; the top moved up, so onScrollUp fires.
			isSignificantDelta = Math.abs(lastChildTop - currentChildTop) > getScrollThreshold();
			if (isSignificantDelta) {
				if (lastChildTop > currentChildTop) {
					onScrollUp();
				} else {
					onScrollDown();
				}
			}

			// Stored on every call, even when no event fired, so a drag made of many steps each at
			// or below the threshold never reports a direction.
			lastChildTop = currentChildTop;
		} else {
			// A higher first position means content moved up. This case ignores the threshold.
			if (firstVisibleItem > lastFirstVisibleItem) {
				onScrollUp();
			} else {
				onScrollDown();
			}

			lastChildTop = getFirstChildTop(listView);
			lastFirstVisibleItem = firstVisibleItem;
		}
	}

	/**
	 * 需要实现可以已向上或向下滚动的距离
	 */
	public abstract int getScrollThreshold();

	public abstract void onScrollUp();

	public abstract void onScrollDown();

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
