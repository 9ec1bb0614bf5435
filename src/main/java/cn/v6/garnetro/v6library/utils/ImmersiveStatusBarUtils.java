/*
 * Makes a window's status bar transparent and lays content out beneath it, optionally hiding the
 * navigation bar as well. translucentStatusBar calls translucentStatusBarNoHide with dark status
 * bar icons and then adds the navigation flags. Flags are ORed onto the decor view's current
 * system UI visibility, so flags set earlier stay.
 */
package cn.v6.garnetro.v6library.utils;

import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 窗口的透明状态栏（对话框等非 Activity 窗口）
 */
public class ImmersiveStatusBarUtils {

    private ImmersiveStatusBarUtils() {
    }

    /**
     * 透明状态栏，内容延伸到状态栏下；hideNavigation 时同时隐藏导航栏
     */
    public static void translucentStatusBar(Window window, boolean hideNavigation) {
        if (window == null) {
            return;
        }
        // lightBar is fixed at true here, so status bar text is dark on this path.
        translucentStatusBarNoHide(window, true);
        if (hideNavigation) {
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * 透明状态栏，不隐藏导航栏；lightBar 时状态栏文字为深色
     */
    public static void translucentStatusBarNoHide(Window window, boolean lightBar) {
        if (window == null) {
            return;
        }
        // With the translucent flag the system draws its own tinted scrim and the color set below
        // would not show.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The window must draw the bar background itself for setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decorView = window.getDecorView();
        // LAYOUT_FULLSCREEN lets content extend under the status bar; LAYOUT_STABLE keeps the
        // insets the same when bars show or hide.
        int flags = decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (lightBar) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            // The bit must be cleared explicitly because flags start from the current value, which
            // may already hold it.
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
