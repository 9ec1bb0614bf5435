/*
 * Adds spacing around RecyclerView grid items, using offsets and a column count taken from the
 * nested builder. getItemOffsets writes each side that was set (not -1) into outRect. It leaves -1
 * sides as they came. Left and right become 0 for an item whose position closes a row.
 */
package cn.v6.garnetro.v6library.widget;

import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

/**
 * 网格列表分割线设置
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * -1 means "not set": getItemOffsets then leaves that side of outRect untouched.
     */
    private int left = -1;
    private int right = -1;
    private int top = -1;
    private int bottom = -1;

    /**
     * Divisor in isLastColumn, so a span count of 0 throws ArithmeticException on the first offset
     * request.
     */
    private int spanCount;

    public GridItemDecoration(ItemDecorationBuilder itemDecorationBuilder) {
        this.left = itemDecorationBuilder.left;
        this.right = itemDecorationBuilder.right;
        this.top = itemDecorationBuilder.top;
        this.bottom = itemDecorationBuilder.bottom;
        this.spanCount = itemDecorationBuilder.spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int itemPosition = parent.getChildLayoutPosition(view);
        parent.getChildCount();

        if (left != -1) {
            // Example with spanCount 4: position 3 gives (3+1) % 4 == 0, so it is last in its row
            // and gets left 0; position 2 gets the configured left.
            if(isLastColumn(itemPosition)) {
                outRect.left = 0;
            } else {
                outRect.left = left;
            }
        }
        if (right != -1) {
            if(isLastColumn(itemPosition)) {
                outRect.right = 0;
            } else {
                outRect.right = right;
            }
        }
        if (top != -1) {
            outRect.top = top;
        }
        if (bottom != -1) {
            outRect.bottom = bottom;
        }
    }

    private boolean isLastColumn(final int position) {
        // Assumes items fill rows from position 0 and each takes one span, so every spanCount-th
        // position ends a row.
        return (position + 1) % spanCount == 0 ;
    }

    /**
     * Collects the optional offsets; any side never set keeps -1 and is skipped by the decoration.
     */
    public static class ItemDecorationBuilder {
        private int left = -1;
        private int right = -1;
        private int top = -1;
        private int bottom = -1;
        private int spanCount;

        public ItemDecorationBuilder(final int spanCount) {
            this.spanCount = spanCount;
        }

        public ItemDecorationBuilder setBottom(int bottom) {
            this.bottom = bottom;
            return this;
        }

        public ItemDecorationBuilder setTop(int top) {
            this.top = top;
            return this;
        }

        public ItemDecorationBuilder setLeft(int left) {
            this.left = left;
            return this;
        }

        public ItemDecorationBuilder setRight(int right) {
            this.right = right;
            return this;
        }


    }
}
