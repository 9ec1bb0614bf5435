/*
 * Holder for a RecyclerView subclass that scrolls itself. startAutoScroll posts scrollTask on the
 * view's own queue every INTERVAL. Each run scrolls one row down, or jumps back to position 0 when
 * nothing is left below. stopAutoScroll, and detaching from the window, end the loop.
 */
package cn.v6.garnetro.v6library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表布局相关的视图
 */
public class LayoutManger {

    private LayoutManger() {
    }

    /**
     * 自动滚动的列表：每隔一段时间向下滚动一行高度，滚到底后回到顶部
     */
    public static class MRecyclerViewContainer extends RecyclerView {

        private static final long INTERVAL = 2000L;

        /**
         * Guards scrollTask: a run that fires while this is false neither scrolls nor posts itself
         * again.
         */
        private boolean autoScrolling;

        private final Runnable scrollTask = new Runnable() {
            @Override
            public void run() {
                if (!autoScrolling) {
                    return;
                }
                // A positive direction asks whether any content is left below.
                if (canScrollVertically(1)) {
                    View child = getChildAt(0);
                    // The step is the height of the first attached child, so 60 px rows step 60
                    // px. With no child, it falls back to a third of the view: a 900 px view steps
                    // 300 px.
                    smoothScrollBy(0, child != null ? child.getHeight() : getHeight() / 3);
                } else {
                    scrollToPosition(0);
                }
                postDelayed(this, INTERVAL);
            }
        };

        public MRecyclerViewContainer(@NonNull Context context) {
            super(context);
        }

        public MRecyclerViewContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
        }

        public void startAutoScroll() {
            // Cancelling first keeps only one pending task, so repeated calls don't speed up the
            // scrolling.
            stopAutoScroll();
            autoScrolling = true;
            postDelayed(scrollTask, INTERVAL);
        }

        public void stopAutoScroll() {
            autoScrolling = false;
            removeCallbacks(scrollTask);
        }

        @Override
        protected void onDetachedFromWindow() {
            // Stops the loop so that posted runs don't outlive the view once it leaves the window.
            stopAutoScroll();
            super.onDetachedFromWindow();
        }
    }
}
