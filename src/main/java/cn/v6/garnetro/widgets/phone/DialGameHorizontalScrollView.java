/*
 * A horizontal scroll view that slows every fling to a tenth of its speed and calls one optional
 * listener after each change of scroll position.
 */
package cn.v6.garnetro.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class DialGameHorizontalScrollView extends HorizontalScrollView {

	private OnScrollChangedListener scrollChangedListener;

	public DialGameHorizontalScrollView(Context context) {
		super(context);

	}

	public DialGameHorizontalScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

	}

	public DialGameHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// 将惯性滑动的速度降为十分之一
	@Override
	public void fling(int velocityX) {
		// For example 3000 px/s becomes 300; integer division turns any speed below 10 into 0.
		super.fling(velocityX / 10);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// 回调
		if (scrollChangedListener != null) {
			// The listener gets no positions, so it has to read the scroll offset itself.
			scrollChangedListener.onScrollChanged();
		}
	}

	// 定义接口
	public interface OnScrollChangedListener {
		/**
		 * 捕捉滚动事件的回调函数
		 */
		void onScrollChanged();
	}

	public OnScrollChangedListener getOnScrollChangedListener() {
		return scrollChangedListener;
	}

	public void setOnScrollChangedListener(
			OnScrollChangedListener onScrollChangedListener) {
		// Replaces any earlier listener; null stops the callbacks.
		this.scrollChangedListener = onScrollChangedListener;
	}

}
