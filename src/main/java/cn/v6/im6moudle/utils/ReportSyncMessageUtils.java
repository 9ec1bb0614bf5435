/*
 * Sends a one-off read report for a system-message type through SyncMessageRequest and only logs
 * the outcome. Callers get nothing back, so neither success nor failure reaches the UI.
 */
package cn.v6.im6moudle.utils;

import cn.v6.im6moudle.request.SyncMessageRequest;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.LogUtils;

/**
 * 把一类系统消息报为已读(本地与服务器)
 */
public class ReportSyncMessageUtils {

    private static final String TAG = "ReportSyncMessageUtils";

    /**
     * @param type "1" 系统通知, 其它为好友申请等
     */
    public static void reportSyncMessage(String type) {
        // The anonymous callback captures type, so each log line names the report it belongs to.
        new SyncMessageRequest().reportSyncMessage(type, new ObserverCancelableImpl<>(new RetrofitCallBack<String>() {
            @Override
            public void onSucceed(String result) {
                LogUtils.d(TAG, "report sync message " + type + " done");
            }

            @Override
            public void error(Throwable throwable) {
                LogUtils.e(TAG, "report sync message " + type + ": " + throwable);
            }

            @Override
            public void handleErrorInfo(String flag, String content) {
                LogUtils.e(TAG, "report sync message " + type + ": " + flag + " " + content);
            }
        }));
    }
}
