package cn.v6.garnetro.v6library.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * 按设计稿（750 宽）换算 View 的尺寸与边距
 */
public class ViewUtil {

    private static final float DESIGN_WIDTH = 750f;

    private ViewUtil() {
    }

    /**
     * views[i] 按 params[i] = {宽, 高, 左边距, 上边距, 右边距} 设置，-1 的项不变
     */
    public static void resetViewSize(Activity activity, View[] views, int[][] params) {
        if (activity == null || views == null || params == null) {
            return;
        }
        float scale = activity.getResources().getDisplayMetrics().widthPixels / DESIGN_WIDTH;
        for (int i = 0; i < views.length && i < params.length; i++) {
            View view = views[i];
            ViewGroup.LayoutParams lp = view == null ? null : view.getLayoutParams();
            if (lp == null) {
                continue;
            }
            int[] p = params[i];
            if (p.length > 0 && p[0] >= 0) {
                lp.width = (int) (p[0] * scale);
            }
            if (p.length > 1 && p[1] >= 0) {
                lp.height = (int) (p[1] * scale);
            }
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                if (p.length > 2 && p[2] >= 0) {
                    mlp.leftMargin = (int) (p[2] * scale);
                }
                if (p.length > 3 && p[3] >= 0) {
                    mlp.topMargin = (int) (p[3] * scale);
                }
                if (p.length > 4 && p[4] >= 0) {
                    mlp.rightMargin = (int) (p[4] * scale);
                }
            }
            view.setLayoutParams(lp);
        }
    }
}
