/*
 * Handles IM special notices in one of two modes chosen by the caller. In the foreground, a
 * confirm dialog's positive button either hands off to the open-room callback or opens the room
 * from roomIdOf. In the background, a high-importance notification carries an "alert_play" bundle
 * with the room id and the message text. Both paths resolve the room the same way, preferring the
 * rid extra over the message target.
 */
package cn.v6.garnetro.utils;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;

import cn.v6.im6moudle.bean.NewMessageDisplayBean;

import java.util.HashMap;

/**
 * IM 里的特别通知（群语音房间邀请等）：在前台弹出确认框，确认后进入邀请的房间
 * （已在房间里时交给回调重置房间）；在后台发一条系统通知，点通知回到大厅并提示进房
 */
public class ShowSpecialNoticeMessage {

    public static final String CHANNEL_ID = "im_special_notice";
    private static final int NOTIFICATION_ID = 328;

    public void showSpecialNoticeOfImForGround(Activity activity, NewMessageDisplayBean bean,
                                               IntentUtils.OpenRoomCallBack callBack) {
        // Nothing is shown for a missing activity or bean, or for an activity that is already
        // finishing.
        if (activity == null || activity.isFinishing() || bean == null) {
            return;
        }
        new DialogUtils(activity).createConfirmDialog(NOTIFICATION_ID, bean.getTitle(), bean.getMessageContent(),
                activity.getString(R.string.cancel), activity.getString(R.string.notification_dialog_enter),
                new DialogUtils.DialogListener() {
                    @Override
                    public void positive(int which) {
                        // When a callback is given, the room id is not read here; the callback
                        // alone decides what happens.
                        if (callBack != null) {
                            callBack.resetRoomData();
                        } else {
                            String rid = roomIdOf(bean);
                            // An empty room id means the confirm button does nothing further.
                            if (!TextUtils.isEmpty(rid)) {
                                IntentUtils.gotoRoomForOutsideRoom(activity, IntentUtils.generateSimpleRoomBean("", rid));
                            }
                        }
                    }

                    @Override
                    public void negative(int which) {
                    }
                }).show();
    }

    public void showSpecialNoticeOfImBackGround(Activity activity, NewMessageDisplayBean bean) {
        if (activity == null || bean == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // This channel id differs from the one used for ordinary new messages, so it can carry its
        // own high importance. Once a channel exists, its importance does not change on later
        // calls.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, activity.getString(R.string.message),
                    NotificationManager.IMPORTANCE_HIGH));
        }
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        // Falls back to an explicit intent for the current activity's class, so a content intent
        // always exists on this path.
        if (intent == null) {
            intent = new Intent(activity, activity.getClass());
        }
        String rid = roomIdOf(bean);
        // Without a room id, the intent just opens the app with no data bundle.
        if (!TextUtils.isEmpty(rid)) {
            // 大厅按 "alert_play" 提示进房（HallActivity.handleIntentAlertData）
            android.os.Bundle data = new android.os.Bundle();
            data.putString("tag", "alert_play");
            data.putString("rid", rid);
            data.putString("uid", "");
            data.putString("tip", bean.getMessageContent());
            intent.putExtra("data", data);
        }
        // The fixed notification id means a new notice replaces the previous one. With the fixed
        // request code, FLAG_UPDATE_CURRENT updates the shared pending intent's extras to the
        // newest room.
        PendingIntent pendingIntent = PendingIntent.getActivity(activity, NOTIFICATION_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(activity, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(bean.getTitle())
                .setContentText(bean.getMessageContent())
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build());
    }

    /**
     * 邀请的房间：附加信息里的 rid，没有时为消息的目标
     */
    static String roomIdOf(NewMessageDisplayBean bean) {
        // For example, extras {"rid": "123"} with target "456" give "123". A missing or empty rid
        // extra falls back to the target "456", which may itself be null.
        HashMap<String, String> extras = bean.getExtras();
        if (extras != null && !TextUtils.isEmpty(extras.get("rid"))) {
            return extras.get("rid");
        }
        return bean.getTargetId();
    }
}
