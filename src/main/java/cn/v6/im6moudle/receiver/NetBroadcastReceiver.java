/*
 * Turns system broadcasts into a single yes/no connectivity signal. On each broadcast it asks
 * ConnectivityManager for the active network and calls the listener with true only when a network
 * exists and reports available; a missing service or network gives false. The listener is a plain
 * public field set through setNetConnectedListener or directly, and with none set every broadcast
 * is ignored.
 */
package cn.v6.im6moudle.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.v6.garnetro.v6library.ContextHolder;

/**
 * <pre>
 *     @description: 网络状态变化广播接收器
 * </pre>
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    public NetConnectedListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Reads the service from ContextHolder's context, not from the context passed into
        // onReceive.
        ConnectivityManager connectivityManager = (ConnectivityManager) ContextHolder.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = null;
        if (connectivityManager != null) {
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        }
        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {//有网
            if (listener != null) {
                listener.connect(true);
            }

        } else {//无网
            if (listener != null) {
                listener.connect(false);
            }
        }
    }

    public void setNetConnectedListener(NetConnectedListener listener) {
        this.listener = listener;
    }

    public interface NetConnectedListener {
        void connect(boolean connect);
    }
}
