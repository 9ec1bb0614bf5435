/*
 * Attaches one EventManager observer that turns each NewMessageNoticeShowEvent's display bean into
 * a system notification. notify creates the channel on Android O and later, wraps the app's launch
 * intent in a PendingIntent, and posts under a fixed id. Each new message therefore replaces the
 * previous notification instead of adding another.
 */
package cn.v6.garnetro.utils;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;

import cn.v6.im6moudle.bean.NewMessageDisplayBean;
import cn.v6.im6moudle.event.NewMessageNoticeShowEvent;

/**
 * 应用在后台时收到的 IM 新消息（NewMessageNoticeShowEvent）：发一条系统通知，点通知回到应用
 */
public class ShowNewNoticeMessage {

    public static final String CHANNEL_ID = "im_new_message";
    private static final int NOTIFICATION_ID = 0;

    private EventObserver observer;

    /**
     * 登记一次；之后每条后台新消息都发通知
     */
    public void registerNoticeEventOfIM(Activity activity) {
        if (observer != null) {
            return;
        }
        // The observer captures only the application context, so EventManager does not hold the
        // activity.
        Context context = activity.getApplicationContext();
        observer = (event, tag) -> {
            if (event instanceof NewMessageNoticeShowEvent) {
                notify(context, ((NewMessageNoticeShowEvent) event).getDisplayBean());
            }
        };
        EventManager.getDefault().attach(observer, NewMessageNoticeShowEvent.class);
    }

    static void notify(Context context, NewMessageDisplayBean bean) {
        if (bean == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels are required from Android O. Creating one whose id already exists only updates
        // its name, so repeating this for every message is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.message),
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // With no launch intent for the package, the notification has no content intent and
        // tapping it opens nothing. FLAG_IMMUTABLE is required on newer Android versions.
        PendingIntent pendingIntent = intent == null ? null : PendingIntent.getActivity(context, NOTIFICATION_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(bean.getTitle())
                .setContentText(bean.getMessageContent())
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build());
    }
}
