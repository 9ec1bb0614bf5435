/*
 * isAppDev reports whether the installed application's flags include FLAG_DEBUGGABLE, read through
 * ContextHolder's context.
 */
package cn.v6.garnetro.v6library.utils;

import android.content.pm.ApplicationInfo;

import cn.v6.garnetro.v6library.ContextHolder;

/**
 * 开发调试包
 */
public class AppDeveloperUtils {

    private AppDeveloperUtils() {
    }

    public static boolean isAppDev() {
        return (ContextHolder.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
