/*
 * Spaces items under a GridLayoutManager. The column count is the span count divided by the item's
 * span size. Items in the first column, the last column or in between get full or half spacing on
 * each side. No bottom gap is set.
 */
package cn.v6.garnetro.adapter.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.v6library.utils.LogUtils;

public class RadioGridDecoration extends RecyclerView.ItemDecoration {
    /**
     * 列表item的内间距
     */
    public int spacing;

    /**
     * @param spacing
     *            列表item的内间距
     */
    public RadioGridDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 获取item的position
        int position = parent.getChildAdapterPosition(view);
        // The cast throws if the RecyclerView uses a layout manager that is not a grid.
        GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
        // 获取行占比例
        int lineGrids = 1;
        // 列表布局管理器为Grid
            if (manager.getSpanSizeLookup() != null){
                lineGrids = manager.getSpanSizeLookup().getSpanSize(position);
            }

        // 布局索引
        int spanIndex = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        // 列数
        int spanCount = manager.getSpanCount() / lineGrids;

        // Items that fill a whole row keep the zero insets that RecyclerView resets before each
        // call.
        if (spanCount == 1)
            return;

        // 左侧
        if (spanIndex == 0) {
            LogUtils.d("TAGTAG<<<","左 position: "+ position);
            outRect.left = spacing;
            outRect.right = spacing / 2;
        }else  if(spanIndex == spanCount - 1) {
            // 右侧
            LogUtils.d("TAGTAG<<<","｜｜｜右 position: "+ position);
            outRect.right = spacing;
            outRect.left = spacing / 2;
        } else {
            outRect.left = spacing / 2;
            outRect.right = spacing / 2;
        }
    }
}
