/*
 * Writes one log-file line per call, naming a page instance and a lifecycle method so calls on the
 * same instance can be matched.
 */
package cn.v6.monitor.lifcycle;

import cn.v6.garnetro.v6library.utils.LogUtils;

/**
 * 关键生命周期方法的监控：把哪个页面实例在什么方法里做了什么写进日志文件，排查页面被意外关闭
 */
public class MonitorMethod {

    private static final String TAG = "MonitorMethod";

    public static void monitor(String tag, Object target, String method) {
        monitor(tag, target, method, "");
    }

    public static void monitor(String tag, Object target, String method, String msg) {
        // The format is tag@identityHash method msg; for example, "Main@1b6d3586 onDestroy " when
        // msg is empty.
        LogUtils.eToFile(TAG, tag + "@" + Integer.toHexString(System.identityHashCode(target)) + " " + method + " " + msg);
    }
}
