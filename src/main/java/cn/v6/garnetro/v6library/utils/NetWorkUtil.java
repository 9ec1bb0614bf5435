/*
 * Answers connectivity questions from the system's active network info. It can tell whether any
 * network is connected, whether that network is a connected mobile one, and whether the mobile
 * subtype is faster than the 2G-class ones. A null context falls back to the context from
 * ContextHolder.
 */
package cn.v6.garnetro.v6library.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import cn.v6.garnetro.v6library.ContextHolder;

/**
 * 网络状态
 */
public class NetWorkUtil {

    private NetWorkUtil() {
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        // Throws when both the given context and ContextHolder's context are null; a missing
        // ConnectivityManager yields null info, which callers read as not connected.
        ConnectivityManager cm = (ConnectivityManager) (context != null ? context : ContextHolder.getContext())
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected() {
        NetworkInfo info = getActiveNetworkInfo(null);
        return info != null && info.isConnected();
    }

    public static boolean isMobileNetwork(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean isMobileDataConnected() {
        return isMobileNetwork(null);
    }

    /**
     * 移动网络是否是 3G 及以上
     */
    public static boolean isFastMobileNetwork(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Unlike isMobileNetwork, this does not check isConnected, so an active mobile network
        // that is still connecting can count as fast.
        if (info == null || info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return false;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            // The listed subtypes are 2G-class or unknown; any other subtype, including ones
            // introduced in later platform versions, counts as fast.
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return false;
            default:
                return true;
        }
    }
}
