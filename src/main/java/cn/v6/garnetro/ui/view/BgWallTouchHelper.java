/*
 * Wraps an ItemTouchHelper for drag-only reordering of a RecyclerView in any of four directions,
 * with swiping disabled. createItemTouchHelper must run first, since startDrag and
 * attachToRecyclerView use the helper it builds. Drags begin only when the caller invokes
 * startDrag. Each drag step reports the source and target adapter positions, and clearView reports
 * the end of the gesture.
 */
package cn.v6.garnetro.ui.view;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 背景墙的拖动排序: 长按后拖动交换位置, 松手时回调 clearView 以提交新顺序
 */
public class BgWallTouchHelper {
    private ItemTouchHelper itemTouchHelper;

    public interface OnItemTouchCallback {
        void onMove(int src, int target);

        void clearView();
    }

    public void createItemTouchHelper(OnItemTouchCallback callback) {
        itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                int drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                return makeMovementFlags(drag, 0);
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder src, @NonNull RecyclerView.ViewHolder target) {
                // Returning true tells ItemTouchHelper the move was accepted, so the callback must
                // actually move the item in its adapter for the positions to stay consistent.
                callback.onMove(src.getAdapterPosition(), target.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // Long-press drag is off, so nothing can be dragged without a startDrag call.
                return false;
            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // The super call restores the dragged view's elevation and translation before the
                // caller commits the order.
                super.clearView(recyclerView, viewHolder);
                callback.clearView();
            }
        });
    }

    public void startDrag(RecyclerView.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }
}
