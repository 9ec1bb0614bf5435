/*
 * Reports soft keyboard height for a window by watching global layout on its decor view and
 * measuring how far the visible frame's bottom sits above the root view's bottom. Registering
 * stores the layout listener in a decor view tag, which lets unregister find and remove it;
 * registering again replaces the earlier one, so each window has at most one listener from this
 * class.
 */
package cn.v6.garnetro.v6library.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import cn.v6.garnetro.R;

/**
 * 软键盘高度：监听窗口可见区域的变化，键盘收起时高度为 0
 */
public class KeyboardUtils {

    /**
     * 键盘高度变化
     */
    public interface KeyboardHeightListener {
        void onKeyboardHeightChanged(int height);
    }

    private KeyboardUtils() {
    }

    public static void registerKeyboardHeightListener(Window window, final KeyboardHeightListener listener) {
        if (window == null || listener == null) {
            return;
        }
        final View decorView = window.getDecorView();
        unregisterKeyboardHeightListener(window);
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts at -1 so the first layout always reports, even a height of 0.
            private int lastHeight = -1;

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                // Example: root height 2000 and visible bottom 1200 give 800, above the 300
                // threshold, so 800 is reported; a 120 px navigation bar gives 0.
                int height = decorView.getRootView().getHeight() - rect.bottom;
                // 小于屏高的 15% 视为导航栏，不是键盘
                if (height < decorView.getRootView().getHeight() * 0.15f) {
                    height = 0;
                }
                if (height != lastHeight) {
                    // The listener runs only when the height changes, not on every layout.
                    lastHeight = height;
                    listener.onKeyboardHeightChanged(height);
                }
            }
        };
        // The tag keeps a reference to the listener until unregister clears it.
        decorView.setTag(R.id.keyboard_height_listener, layoutListener);
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public static void unregisterKeyboardHeightListener(Window window) {
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        Object tag = decorView.getTag(R.id.keyboard_height_listener);
        // With nothing registered the tag is null and the call does nothing.
        if (tag instanceof ViewTreeObserver.OnGlobalLayoutListener) {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) tag);
            decorView.setTag(R.id.keyboard_height_listener, null);
        }
    }
}
