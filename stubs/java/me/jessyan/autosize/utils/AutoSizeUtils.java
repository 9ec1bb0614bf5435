package me.jessyan.autosize.utils;

import android.content.res.Resources;

/**
 * Stand-in for this program's fork of AndroidAutoSize's AutoSizeUtils, written for this program.
 */
public final class AutoSizeUtils {

    /** Screens whose shorter side is at least this many dp count as wide (tablets, unfolded). */
    private static final int WIDE_SCREEN_MIN_DP = 600;

    private AutoSizeUtils() {
    }

    public static boolean isWideScreen() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= WIDE_SCREEN_MIN_DP;
    }
}
