/*
 * Passes the activity and a localized tip string to the shared notification-open dialog, which
 * supplies all of the remaining behavior.
 */
package cn.v6.im6moudle.dialog;

import android.app.Activity;

import com.example.im6moudle.R;

import cn.v6.garnetro.dialog.NotificationOpenDialog;

/**
 * 私信的通知提示: 通知关着时收不到新私信的提醒, "去开启"打开本应用的通知设置
 */
public class OpenNotificationDialog extends NotificationOpenDialog {

    public OpenNotificationDialog(Activity activity) {
        super(activity, activity.getString(R.string.im_open_notification_tip));
    }
}
