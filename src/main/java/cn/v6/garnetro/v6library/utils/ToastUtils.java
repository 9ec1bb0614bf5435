package cn.v6.garnetro.v6library.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import cn.v6.garnetro.v6library.ContextHolder;

/**
 * Toast 提示；可在任意线程调用，在主线程显示，新的提示替换还在显示的旧提示
 */
public class ToastUtils {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private static Toast sToast;

    private ToastUtils() {
    }

    public static void showToast(String text) {
        show(text, Toast.LENGTH_SHORT, false);
    }

    public static void showToast(int resId) {
        Context context = ContextHolder.getContext();
        if (context != null) {
            showToast(context.getString(resId));
        }
    }

    /**
     * 按 gravity 与偏移显示的提示
     */
    public static void showToast(final String text, final int gravity, final int xOffset, final int yOffset) {
        if (TextUtils.isEmpty(text) || ContextHolder.getContext() == null) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                showOnMain(text, Toast.LENGTH_SHORT, false);
                sToast.setGravity(gravity, xOffset, yOffset);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            MAIN_HANDLER.post(show);
        }
    }

    /**
     * 居中显示的提示
     */
    public static void showCustomToast(String text) {
        show(text, Toast.LENGTH_SHORT, true);
    }

    private static void show(final String text, final int duration, final boolean center) {
        if (TextUtils.isEmpty(text) || ContextHolder.getContext() == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showOnMain(text, duration, center);
        } else {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    showOnMain(text, duration, center);
                }
            });
        }
    }

    private static void showOnMain(String text, int duration, boolean center) {
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(ContextHolder.getContext(), text, duration);
        if (center) {
            sToast.setGravity(Gravity.CENTER, 0, 0);
        }
        sToast.show();
    }
}
