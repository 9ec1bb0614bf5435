package com.handmark.pulltorefresh.library.utils;

import android.content.Context;

/**
 * Stand-in for the pull-to-refresh library's DensityUtil, written for this program.
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
