package cn.v6.garnetro.v6library.widget.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of the hall's grid of room cards: edgeSpacing at the list's left and right edges,
 * itemSpacing between columns and under each row; every column gets the same width.
 */
public class HallGridDecoration extends RecyclerView.ItemDecoration {

    private final int edgeSpacing;
    private final int itemSpacing;

    public HallGridDecoration(int edgeSpacing, int itemSpacing) {
        this.edgeSpacing = edgeSpacing;
        this.itemSpacing = itemSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (position == RecyclerView.NO_POSITION || !(layoutManager instanceof GridLayoutManager)) {
            outRect.set(edgeSpacing, 0, edgeSpacing, itemSpacing);
            return;
        }
        GridLayoutManager grid = (GridLayoutManager) layoutManager;
        int spanCount = grid.getSpanCount();
        GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
        if (lookup.getSpanSize(position) == spanCount) {
            // A full-width item (a banner, a header) keeps only the edges.
            outRect.set(edgeSpacing, 0, edgeSpacing, itemSpacing);
            return;
        }
        int column = lookup.getSpanIndex(position, spanCount);
        // Each column gives up the same total: 2 edges plus (spanCount - 1) gaps, shared out.
        int total = 2 * edgeSpacing + (spanCount - 1) * itemSpacing;
        int perColumn = total / spanCount;
        int left = edgeSpacing + column * (itemSpacing - perColumn);
        outRect.set(left, 0, perColumn - left, itemSpacing);
    }
}
