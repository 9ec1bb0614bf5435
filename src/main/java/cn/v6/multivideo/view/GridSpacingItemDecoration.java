/*
 * Computes the offsets of each item in a grid of spanCount columns, with each item taking one
 * span, so the gaps between columns and between rows are spacing pixels.
 */
package cn.v6.multivideo.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格的格子之间留出 spacing 像素 (外边不留), 每列宽度相同
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int spacing;

    public GridSpacingItemDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // Each column gives part of spacing to each side so cell widths match: with 3 columns and
        // spacing 30, the left/right offsets are 0/20, 10/10 and 20/0.
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        // Positions count from zero, so items 0 to spanCount-1 form the first row and get no top
        // gap.
        if (position >= spanCount) {
            outRect.top = spacing;
        }
    }
}
