/*
 * Divider decoration for a linear list. It passes the orientation and the drawable through to the
 * RecyclerView DividerItemDecoration.
 */
package com.lib.adapter.extension.decoration;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * 线性列表的分割线, 方向为 RecyclerView.VERTICAL 或 HORIZONTAL, 分割线由 setDivider 给出
 */
public class LinearDividerItemDecoration extends DividerItemDecoration {

    public LinearDividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }

    public void setDivider(@NonNull Drawable divider) {
        // Replaces the divider drawable that the base class uses to size and draw each gap.
        setDrawable(divider);
    }
}
