/*
 * Tells whether a package is installed by asking PackageManager for its info and treating
 * NameNotFoundException as not installed.
 */
package cn.v6.garnetro.v6library.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 已安装的应用
 */
public class PackageInfoUtils {

    private PackageInfoUtils() {
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || packageName == null) {
            return false;
        }
        try {
            // Flags 0 asks for no extra details; only whether the lookup succeeds matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
