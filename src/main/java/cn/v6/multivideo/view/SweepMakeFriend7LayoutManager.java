/*
 * Lays out the seat items in fixed square cells a fifth of the view's width: onMeasure sizes the
 * view from the item count, and onLayoutChildren scraps and places every item on each pass, so
 * nothing scrolls or is laid out lazily.
 */
package cn.v6.multivideo.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 七人房扫雷时的麦位排法: 前五个麦位在最上面一行 (各占五分之一宽), 其余的在右边一列往下排, 扫雷棋盘在它们围出的左下方
 */
public class SweepMakeFriend7LayoutManager extends RecyclerView.LayoutManager {

    private static final int TOP_ROW = 5;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        // Integer division: a 1080 px wide view gives 216 px cells.
        int cell = getWidth() / TOP_ROW;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            child.getLayoutParams().width = cell;
            child.getLayoutParams().height = cell;
            measureChildWithMargins(child, 0, 0);
            // Items 0 to 4 fill the top row from the left; from item 5 on, each stays in the last
            // column under item 4, item 5 at top 1 × cell, item 6 at 2 × cell.
            int left = i < TOP_ROW ? i * cell : (TOP_ROW - 1) * cell;
            int top = i < TOP_ROW ? 0 : (i - TOP_ROW + 1) * cell;
            layoutDecoratedWithMargins(child, left, top, left + cell, top + cell);
        }
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // Auto measure is off so that the onMeasure below decides the height.
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int width = View.MeasureSpec.getSize(widthSpec);
        // One row for the top five plus one per extra item: 7 items give 3 rows, so at 1080 px
        // wide the height is 3 × 216 = 648.
        int rows = 1 + Math.max(0, state.getItemCount() - TOP_ROW);
        setMeasuredDimension(width, rows * (width / TOP_ROW));
    }
}
