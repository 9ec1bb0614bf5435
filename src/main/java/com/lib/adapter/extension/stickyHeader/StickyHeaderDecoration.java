/*
 * Draws group headers for a StickyRecyclerViewAdapter over the list. getItemOffsets reserves a
 * header's measured height above each group start, and onDrawOver draws the header into that gap.
 * The header of the first visible item stays pinned at the top until the next group's header
 * pushes it up. Every header is created, bound and measured again through the adapter on each call
 * of getHeaderView.
 */
package com.lib.adapter.extension.stickyHeader;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 在每组第一条之上留出组头的位置并画出组头; 列表顶部的组头吸顶, 被下一组的组头推上去.
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    private final StickyRecyclerViewAdapter<?> adapter;

    public StickyHeaderDecoration(StickyRecyclerViewAdapter<?> adapter) {
        this.adapter = adapter;
    }

    /**
     * A header exists only for a real, in-range position whose item class has a header layout. The
     * range check keeps getHeaderLayout's list access within bounds, and NO_POSITION comes from
     * children with no current adapter position.
     */
    private boolean hasHeader(int position) {
        return position != RecyclerView.NO_POSITION && position < adapter.getItemCount()
                && adapter.getHeaderLayout(position) != 0;
    }

    /**
     * 测量并布局该位置的组头 (宽度与列表相同)
     */
    private View getHeaderView(RecyclerView parent, int position) {
        View header = adapter.createHeaderHolder(parent, position).itemView;
        // The width is fixed to the list's width, and the height is unconstrained so the header
        // takes its natural height.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        header.measure(widthSpec, heightSpec);
        // The header is never attached to a parent. It is laid out at the origin and placed later
        // by translating the canvas.
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        return header;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (hasHeader(position) && adapter.isGroupStart(position)) {
            outRect.top = getHeaderView(parent, position).getMeasuredHeight();
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int pinnedBottom = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!hasHeader(position)) {
                continue;
            }
            // The first visible child always gets the pinned header, even when it sits in the
            // middle of its group.
            boolean pinned = i == 0;
            if (!pinned && !adapter.isGroupStart(position)) {
                continue;
            }
            View header = getHeaderView(parent, position);
            int height = header.getMeasuredHeight();
            int top = child.getTop() - height;
            if (pinned) {
                // Clamped to 0 so the header sticks at the top once its group start has scrolled
                // above the list. For example, child top 10 and height 40 give -30, which becomes
                // 0.
                top = Math.max(0, top);
                // 下一组的组头到顶时把它推上去
                for (int j = i + 1; j < parent.getChildCount(); j++) {
                    View next = parent.getChildAt(j);
                    int nextPosition = parent.getChildAdapterPosition(next);
                    if (hasHeader(nextPosition) && adapter.isGroupStart(nextPosition)) {
                        // The next group's header spans from next.getTop() - height to
                        // next.getTop(), so the pinned header's top must stay one more height
                        // above that. For example, height 40 and next top 100 give at most 20, so
                        // the bottom is 60 and touches the next header.
                        top = Math.min(top, next.getTop() - height - height);
                        break;
                    }
                }
                // Remembered so that a later group header that would start under the pinned one is
                // not drawn on top of it.
                pinnedBottom = top + height;
            } else if (child.getTop() - height < pinnedBottom) {
                continue;
            }
            canvas.save();
            // Shifted by the left padding because the header was laid out at x 0.
            canvas.translate(parent.getPaddingLeft(), top);
            header.draw(canvas);
            canvas.restore();
        }
    }
}
