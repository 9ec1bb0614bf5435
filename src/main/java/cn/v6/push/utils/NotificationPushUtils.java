/*
 * Checks whether the app may post notifications and sends the caller either on to continue or to a
 * settings prompt.
 */
package cn.v6.push.utils;

import android.app.Activity;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * 通知权限
 */
public class NotificationPushUtils {

    public interface OnNextLitener {
        /** 通知已打开，继续 */
        void onNext();

        /** 通知没打开，需要引导去设置 */
        void onSetting();
    }

    public static boolean isNotificationEnabled(Context context) {
        // A null context counts as disabled.
        return context != null && NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 通知打开时继续，没打开时交给调用方引导用户去打开
     */
    public static void OpenNotificationSetting(Activity activity, OnNextLitener listener) {
        // listener must not be null, and exactly one of its callbacks runs per call.
        if (isNotificationEnabled(activity)) {
            listener.onNext();
        } else {
            listener.onSetting();
        }
    }
}
