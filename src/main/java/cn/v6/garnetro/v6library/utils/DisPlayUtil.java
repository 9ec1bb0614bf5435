/*
 * Reads orientation and display metrics to size views. The player height is three quarters of the
 * shorter screen side, so a 4:3 stream fills the width in portrait. setPlayerHeight gets that
 * value through getPlayerHeight and getPCPlayerHeight, then writes it into the view's layout
 * params. The other helpers convert dp to pixels, scale a screen side by a fraction and look up
 * the status bar height.
 */
package cn.v6.garnetro.v6library.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import cn.v6.garnetro.v6library.ContextHolder;

/**
 * 屏幕与播放器区域的尺寸；PC 直播流按 4:3 铺满屏幕宽度
 */
public class DisPlayUtil {

    private DisPlayUtil() {
    }

    public static boolean isLandscape() {
        // Reads the orientation from the context held by ContextHolder; the overload below asks a
        // given activity instead and returns false for null.
        return ContextHolder.getContext().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isLandscape(Activity activity) {
        return activity != null && activity.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int getWidth() {
        return DensityUtil.getScreenWidth();
    }

    /**
     * dp 转 px
     */
    public static int getPix(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // plus 0.5 is 28.0, cast to 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getWeightWidth(Context context, float weight) {
        return (int) (context.getResources().getDisplayMetrics().widthPixels * weight);
    }

    public static int getWeightHeight(Context context, float weight) {
        return (int) (context.getResources().getDisplayMetrics().heightPixels * weight);
    }

    public static int getStatusHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform dimen is not found, and the height is then 0.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * PC 直播流（4:3）的播放器高度：竖屏时取屏幕短边
     */
    public static int getPCPlayerHeight(Context activity) {
        // Taking the shorter side gives the same result in either orientation: 1080 by 1920 gives
        // 1080 * 3 / 4 = 810.
        int width = Math.min(activity.getResources().getDisplayMetrics().widthPixels,
                activity.getResources().getDisplayMetrics().heightPixels);
        return width * 3 / 4;
    }

    public static int getPlayerHeight(Activity activity) {
        return getPCPlayerHeight(activity);
    }

    /**
     * 把 view 的高度设为播放器高度
     */
    public static void setPlayerHeight(Activity activity, View view) {
        if (activity == null || view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            // A view that has no params yet gets new ones that fill the parent's width.
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getPlayerHeight(activity));
        } else {
            params.height = getPlayerHeight(activity);
        }
        view.setLayoutParams(params);
    }
}
