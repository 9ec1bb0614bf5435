/*
 * Gives every row, the last one included, a bottom offset and no other inset, so the gap between
 * rows acts as the line.
 */
package cn.v6.garnetro.widgets;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.v6library.utils.DensityUtil;

/**
 * 发现广场的行间距：每行下面留 1dp 的缝，作为分隔线
 */
public class FindItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // dip2px converts on each call, so the gap stays 1dp at any screen density.
        outRect.set(0, 0, 0, DensityUtil.dip2px(1));
    }
}
