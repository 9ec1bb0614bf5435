package cn.v6.garnetro.adapter.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 视频列表（两列网格）的间距：每个item底部留间距，单列item外侧留整间距、内侧留半间距，
 * 占满一行的item（banner、pk推荐）左右都留整间距。
 */
public class VideoGridDecoration extends RecyclerView.ItemDecoration {

    public int spacing;

    public VideoGridDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = spacing;
        // The list must use a GridLayoutManager or this cast throws.
        GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int spanCount = manager.getSpanCount();
        if (params.getSpanSize() >= spanCount) {
            outRect.left = spacing;
            outRect.right = spacing;
            return;
        }
        // With spacing 14 and two columns, the left cell gives 14/7 and the right 7/14, so the gap
        // between the columns equals the edges.
        int spanIndex = params.getSpanIndex();
        outRect.left = spanIndex == 0 ? spacing : spacing / 2;
        outRect.right = spanIndex + params.getSpanSize() >= spanCount ? spacing : spacing / 2;
    }
}
