/*
 * Gives the device model with commas swapped for dots; the background check always answers false.
 */
package com.zego.audioroom.utils;

import android.os.Build;

public class SystemUtil {

    public static String getOsInfo() {
        return (Build.MODEL + "").replaceAll(",", ".");
    }

    /**
     * app是否在后台
     *
     * @return true为后台，false为前台
     */
    public static boolean isAppBackground() {
        return false;
    }
}
