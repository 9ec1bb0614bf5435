/*
 * Unit conversion and screen measurement from the application context's display metrics. dp values
 * scale by density, sp values by scaledDensity, and results are rounded to whole pixels. The real
 * screen height comes from the display's full size, and the status and navigation bar heights come
 * from system dimension resources looked up by name. The navigation-bar and full-screen checks
 * combine these values.
 */
package cn.v6.garnetro.v6library.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import cn.v6.garnetro.v6library.ContextHolder;

/**
 * 尺寸换算：按当前屏幕的 density 在 dp、sp 与 px 之间换算，并给出屏幕、状态栏、导航栏的尺寸
 */
public class DensityUtil {

    private DensityUtil() {
    }

    private static DisplayMetrics getDisplayMetrics() {
        return ContextHolder.getContext().getResources().getDisplayMetrics();
    }

    public static int dip2px(float dpValue) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel. At density
        // 1.5, 10dp is 15.0 → 15 and 11dp is 16.5 → 17.
        return (int) (dpValue * getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(float pxValue) {
        return (int) (pxValue / getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(float spValue) {
        return (int) (spValue * getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int px2sp(float pxValue) {
        return (int) (pxValue / getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static float getScreenDensity() {
        return getDisplayMetrics().density;
    }

    public static int getScreenDensityDpi() {
        return getDisplayMetrics().densityDpi;
    }

    public static int getScreenWidth() {
        // widthPixels and heightPixels may leave out system decorations, so getRealScreenHeight
        // can exceed getScreenHeight.
        return getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getDisplayMetrics().heightPixels;
    }

    /**
     * 含状态栏与导航栏的屏幕真实高度
     */
    public static int getRealScreenHeight() {
        WindowManager wm = (WindowManager) ContextHolder.getContext().getSystemService(Context.WINDOW_SERVICE);
        // Falls back to the metrics height when no window manager is returned.
        if (wm == null) {
            return getScreenHeight();
        }
        Point point = new Point();
        wm.getDefaultDisplay().getRealSize(point);
        return point.y;
    }

    /**
     * 当前 Activity 窗口内容的绝对高度（含状态栏）
     */
    public static int getAbsoluteScreenHeight(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getRealSize(point);
        return point.y;
    }

    public static int getResourcesDimension(int dimenId) {
        return ContextHolder.getContext().getResources().getDimensionPixelSize(dimenId);
    }

    public static int getStatusBarHeight() {
        return getSystemDimension("status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return getSystemDimension("navigation_bar_height");
    }

    private static int getSystemDimension(String name) {
        Resources resources = ContextHolder.getContext().getResources();
        int resourceId = resources.getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 when the system defines no such dimension, and that yields a
        // height of 0.
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 导航栏是否显示：窗口可见区域的底部离屏幕底边至少一个导航栏高
     */
    public static boolean isNavigationBarShown(Activity activity) {
        int navigationBarHeight = getNavigationBarHeight(activity);
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // For example, with real height 2340, visible bottom 2214 and bar height 126, the gap of
        // 126 reaches the bar height, so the bar counts as shown. A missing bar resource (0)
        // always gives false.
        return navigationBarHeight > 0 && getAbsoluteScreenHeight(activity) - frame.bottom >= navigationBarHeight;
    }

    /**
     * 全面屏（长宽比大于 1.86）
     */
    public static boolean isFullScreenMobile() {
        int width = getScreenWidth();
        int height = getRealScreenHeight();
        int shortSide = Math.min(width, height);
        int longSide = Math.max(width, height);
        // Compares the long side to the short side in either orientation. 1080x2340 gives about
        // 2.17 (true), and 1080x1920 gives about 1.78 (false). A zero side gives false.
        return shortSide > 0 && (float) longSide / shortSide > 1.86f;
    }
}
