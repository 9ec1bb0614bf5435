/*
 * Spaces a staggered grid. Items of view type 2 get side insets chosen by the span they landed in.
 * Every other type gets full spacing on the left, right and bottom.
 */
package cn.v6.garnetro.adapter.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.v6.garnetro.v6library.utils.LogUtils;

public class MultiVideoGridDecoration extends RecyclerView.ItemDecoration {

    public int spacing;
    /**
     * This field is overwritten on every type-2 call and read only within that same call.
     */
    public int spanIndex = 0;

    public MultiVideoGridDecoration(int spacing) {
        this.spacing = spacing;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int position = parent.getChildAdapterPosition(view);

        if (parent.getAdapter().getItemViewType(position) == 2) {

            LogUtils.i("MultiVideoGrid", "getItemOffsets pos :" + parent.getAdapter().getItemViewType(position));
            // This cast needs a StaggeredGridLayoutManager. Under any other layout manager it
            // throws ClassCastException.
            spanIndex = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
            outRect.bottom = spacing;

            // With spacing 20, span 0 gets left 20 and right 10, and the other span gets left 10
            // and right 20. The outer edges are 20 and the middle gap is 20.
            if (spanIndex == 0) {
                outRect.left = spacing;
                outRect.right = spacing / 2;
            } else {
                outRect.right = spacing;
                outRect.left = spacing / 2;
            }
        } else {
            outRect.bottom = spacing;
            outRect.left = spacing;
            outRect.right = spacing;
        }

    }
}
