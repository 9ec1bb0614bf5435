/*
 * Enables animated emoji parsing only on API level 21 (Lollipop) or higher.
 */
package cn.v6.garnetro.v6library.utils;

import android.os.Build;

/**
 * 按系统版本开关的功能
 */
public class SDKVersionChecker {

    private SDKVersionChecker() {
    }

    /**
     * 动图表情需要 Android 5.0 及以上
     */
    public static boolean isParseGifExpressions() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
