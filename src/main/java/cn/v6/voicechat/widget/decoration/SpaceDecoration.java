/*
 * getItemOffsets works out each item's offsets from its adapter position and the three flags. It
 * then maps them onto left and right or top and bottom, depending on the list direction.
 */
package cn.v6.voicechat.widget.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项之间留出固定的间距。paddingStart：第一项之前也留；paddingEdgeSide：最后一项之后也留；
 * paddingHeaderFooter：在横向列表的上下（纵向列表的左右）也留。
 */
public class SpaceDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private boolean paddingEdgeSide = true;
    private boolean paddingStart = true;
    private boolean paddingHeaderFooter = true;

    public SpaceDecoration(int space) {
        this.space = space;
    }

    public void setPaddingEdgeSide(boolean paddingEdgeSide) {
        this.paddingEdgeSide = paddingEdgeSide;
    }

    public void setPaddingStart(boolean paddingStart) {
        this.paddingStart = paddingStart;
    }

    public void setPaddingHeaderFooter(boolean paddingHeaderFooter) {
        this.paddingHeaderFooter = paddingHeaderFooter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // An item with no adapter position, such as one being removed, gets no extra offset.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int count = state.getItemCount();
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // GridLayoutManager is excluded, so grids always use the vertical mapping, even when they
        // scroll sideways.
        boolean horizontal = manager instanceof LinearLayoutManager
                && !(manager instanceof GridLayoutManager)
                && ((LinearLayoutManager) manager).getOrientation() == RecyclerView.HORIZONTAL;
        // Every item gets space before it; only the first item depends on paddingStart.
        int before = position == 0 ? (paddingStart ? space : 0) : space;
        // Example with space 8, 3 items, vertical: item 0 gets top 8 and bottom 0, item 1 gets top
        // 8, and item 2 gets top 8 plus bottom 8 when paddingEdgeSide is on.
        int after = position == count - 1 && paddingEdgeSide ? space : 0;
        int side = paddingHeaderFooter ? space : 0;
        if (horizontal) {
            outRect.set(before, side, after, side);
        } else {
            outRect.set(side, before, side, after);
        }
    }
}
