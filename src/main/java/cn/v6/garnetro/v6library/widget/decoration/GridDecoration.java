/*
 * Gives every RecyclerView item the same inset: half of each spacing on every side, so two
 * neighbours together leave one full gap while the outer edges keep half.
 */
package cn.v6.garnetro.v6library.widget.decoration;

import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class GridDecoration extends RecyclerView.ItemDecoration {
    private int verticalSpacing;

    private int horizontalSpacing;

    public GridDecoration(int verticalSpacing, int horizontalSpacing) {
        this.verticalSpacing = verticalSpacing;
        this.horizontalSpacing = horizontalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Integer division drops the remainder, so an odd spacing of 9 gives 4 per side and
        // neighbours end up 8 apart.
        outRect.left = horizontalSpacing / 2;
        outRect.right = horizontalSpacing / 2;
        outRect.top = verticalSpacing / 2;
        outRect.bottom = verticalSpacing / 2;
    }
}
