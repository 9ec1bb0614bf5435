package io.rong.common;

import android.util.Log;

/**
 * Stand-in for RongCloud's log helper, written for this program: the IM kit's log lines go to
 * android.util.Log.
 */
public class RLog {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
