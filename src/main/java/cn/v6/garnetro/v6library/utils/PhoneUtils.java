/*
 * Delegates getDeviceId to AppInfoUtils, so callers of either class get the same value.
 */
package cn.v6.garnetro.v6library.utils;

/**
 * 设备标识：不读取系统的设备号，用本机安装时生成的标识
 */
public class PhoneUtils {

    private PhoneUtils() {
    }

    public static String getDeviceId() {
        return AppInfoUtils.getDeviceId();
    }
}
