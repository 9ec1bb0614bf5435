/*
 * Reads whether the app's notifications are enabled in system settings and reports that state as a
 * push_open statistics event.
 */
package cn.v6.garnetro.v6library.utils;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import cn.v6.garnetro.v6library.statistic.StatisticManager;

/**
 * 系统通知开关
 */
public class NotificationUtils {

    private NotificationUtils() {
    }

    public static boolean isNotificationDisable(Context context) {
        return !NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 上报通知是否打开
     */
    public static void upPushOpenStatics(Context context) {
        // Sends true when notifications are enabled, the inverse of isNotificationDisable.
        StatisticManager.getInstance().track("push_open", !isNotificationDisable(context));
    }
}
