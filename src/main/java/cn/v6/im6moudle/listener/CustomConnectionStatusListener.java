/*
 * Watches the RongCloud connection status. When the status is DISCONNECTED, TOKEN_INCORRECT or
 * SERVER_INVALID, it uploads the connection status through UserConnetStatusManager. Then, if a
 * user is logged in, it waits 400 ms and asks RongYunManager to reconnect on the Android main
 * thread. Any other status is only logged.
 */
package cn.v6.im6moudle.listener;

import cn.v6.im6moudle.manager.RongYunManager;
import cn.v6.im6moudle.manager.UserConnetStatusManager;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.rong.imlib.RongIMClient;

import java.util.concurrent.TimeUnit;

/**
 * 融云连接状态监听
 */
public class CustomConnectionStatusListener implements RongIMClient.ConnectionStatusListener {
    public static String TAG = "CustomConnectionStatusListener";
    
    @Override
    public void onChanged(ConnectionStatus pConnectionStatus) {
        LogUtils.e(TAG, "onChanged==pConnectionStatus==" + pConnectionStatus.getMessage());
        if (pConnectionStatus == ConnectionStatus.DISCONNECTED
                || pConnectionStatus == ConnectionStatus.TOKEN_INCORRECT
                || pConnectionStatus == ConnectionStatus.SERVER_INVALID) {
            UserConnetStatusManager.getInstance().uploadConnectStatus();
            // 重新连接
            LogUtils.e(TAG, "Connect Status listener ： "+pConnectionStatus);
            if (UserInfoUtils.isLogin()) {
                // The timer emits a single tick after 400 ms. The subscriber runs on the main
                // thread and ignores the tick value.
                Observable.timer(400, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(tick -> reconnectRongYun(tick));
            }
        }
    }
    
    /**
     * 重连融云
     *
     * @param tick 计时器
     */
    public static void reconnectRongYun(Long tick) throws Exception {
        RongYunManager.getInstance().reconnetRongyun();
    }
    
}
