/*
 * Decides whether crash reporting is on and logs each decision. A null context or any package
 * other than the compared one defaults to on; for that package it is on only from API level 23
 * upward.
 */
package cn.v6.garnetro.bugly;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.v6.garnetro.v6library.utils.LogUtils;

public class BuglySwitcher {

    public static boolean isOpen(Context context) {
        if (null == context) {
            LogUtils.e("BuglySwitcher", "context is null ,Bugly isOpen = true");
            return true;
        }
        if (!TextUtils.equals(context.getPackageName(), "cn.v6.xiuchang")) {
            LogUtils.e("BuglySwitcher", "packageName is not xiuchang ,Bugly isOpen = true");
            return true;
        }
        LogUtils.e("BuglySwitcher", "android 版本 is " + Build.VERSION.SDK_INT + " ,Bugly isOpen = " + (Build.VERSION.SDK_INT >= 23));
        // Example: API 22 returns false, while API 23 or higher returns true.
        if (Build.VERSION.SDK_INT < 23) {
            return false;
        }
        return true;
    }

}
