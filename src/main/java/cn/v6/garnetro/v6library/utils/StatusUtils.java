package cn.v6.garnetro.v6library.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 沉浸式状态栏：透明状态栏、深浅色状态栏文字
 */
public class StatusUtils {

    private StatusUtils() {
    }

    /**
     * 能否把内容画到状态栏下（Android 5.0 起）
     */
    public static boolean isStatusBarEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * 内容延伸到透明状态栏下时需要让出的高度
     */
    public static int getPaddingTop() {
        return isStatusBarEnabled() ? DensityUtil.getStatusBarHeight() : 0;
    }

    public static void setTransparentBar(Activity activity) {
        if (activity != null) {
            setTransparentBar(activity.getWindow());
        }
    }

    /**
     * 对话框等自带窗口的界面
     */
    public static void setTransparentBar(Window window) {
        if (!isStatusBarEnabled() || window == null) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 深色状态栏文字（用于浅色背景）
     */
    public static void setStatusDarkBarMode(Activity activity) {
        setLightStatusBar(activity, true);
    }

    /**
     * 浅色状态栏文字（用于深色背景）
     */
    public static void setStatusLightBarMode(Activity activity) {
        setLightStatusBar(activity, false);
    }

    /**
     * 白色状态栏，深色文字
     */
    public static void setWhiteStatusBar(Activity activity) {
        if (!isStatusBarEnabled() || activity == null) {
            return;
        }
        activity.getWindow().setStatusBarColor(Color.WHITE);
        setLightStatusBar(activity, true);
    }

    private static void setLightStatusBar(Activity activity, boolean darkText) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || activity == null) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (darkText) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
