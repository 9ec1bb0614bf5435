/*
 * Answers connectivity questions from the active NetworkInfo. A null context, a missing
 * ConnectivityManager and the lack of an active network all read as not connected.
 */
package cn.v6.garnetro.v6library.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络连接状态
 */
public class NetworkState {

    /**
     * 是否有可用的网络连接
     */
    public static boolean checkNet(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * 当前是否通过移动网络连接
     */
    public static boolean isMobileConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Wi-Fi or any other non-mobile transport gives false even when connected.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which both callers treat as
        // offline.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
