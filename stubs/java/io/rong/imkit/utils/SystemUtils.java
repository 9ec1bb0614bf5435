package io.rong.imkit.utils;

import android.content.Context;

/**
 * Stand-in for RongCloud IMKit's system helper, written for this program.
 */
public class SystemUtils {

    /**
     * The application's label, or null when it has none.
     */
    public static String getAppName(Context context) {
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return label == null ? null : label.toString();
    }
}
