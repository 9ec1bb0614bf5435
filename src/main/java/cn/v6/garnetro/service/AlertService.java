/*
 * Keeps a push socket and heartbeat checks running for the logged-in user and turns pushed JSON
 * messages into system notifications. onCreate registers a receiver for user-info broadcasts,
 * opens the socket when credentials are stored and starts a repeating timer task; onStartCommand
 * and the login broadcast start a thread that checks two heartbeat timestamps every four minutes.
 * The public tip methods feed the service: tipNotify builds notifications, tipHeartBeatNofify
 * stamps heartbeat times, and tipExceptionNotify tears down socket and monitor and reports. The
 * logout broadcast and onDestroy also tear both down, and onDestroy then ends the process.
 */
package cn.v6.garnetro.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import androidx.core.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import cn.v6.garnetro.db.IM.IMUnreadDbTool;
import cn.v6.garnetro.engine.LocationUploadEngine;
import cn.v6.garnetro.engine.NotificationEngine;
import cn.v6.garnetro.provider.IMProvider;
import cn.v6.garnetro.socket.push.PushMsgSocket;
import cn.v6.garnetro.ui.phone.ConfirmActivity;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.constants.CustomBroadcast;
import cn.v6.garnetro.v6library.engine.CrashErrorInfoEngine;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.xiuchang.R;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送服务
 */
public class AlertService extends Service implements NotificationEngine.AcceptOrPause {

    private static final String TAG = AlertService.class.getSimpleName();
    private UserInfoReceiver receiver;
    private NotificationManager notificationManager;
    private PushMsgSocket pushMsgSocket;
    private HeartbeatMonitorThread heartbeatMonitor;
    private TimerTask heartbeatTimerTask;
    private Timer timer;
    /**
     * Both heartbeat stamps start at construction time, so the monitor's first checks measure from
     * service creation rather than from zero.
     */
    private long lastSendHeartbeatTime = System.currentTimeMillis();
    private long lastReceiveHeartbeatTime = System.currentTimeMillis();
    LocationUploadEngine locationUploadEngine;
    String uuid;
    private NotificationEngine notificationEngine;
    private CrashErrorInfoEngine crashErrorInfoEngine;
    int serviceFlag = 0;

    /**
     * Starts the service from the application context; a SecurityException from startService is
     * only logged, so callers get no signal that the start failed.
     */
    public static void startService() {
        try {
            Intent intent = new Intent(ContextHolder.getContext(), AlertService.class);
            ContextHolder.getContext().startService(intent);
            LogUtils.i(TAG, "后台无AlertService,新启动service1111");
        } catch (SecurityException e) {
            LogUtils.d(TAG, "SecurityException--" + e.getMessage());
        }
    }

    public void tipNotify(String message) {
        //是否推送
        boolean isNotice = Provider.readNotice(this);
        LogUtils.i(TAG, "PushService__isNotice：：" + isNotice);
        // Any missing or mistyped JSON field throws JSONException, which skips both notification
        // branches and only prints the stack trace; rid is read only in the type 1 branch.
        try {
            JSONObject object = new JSONObject(message);
            JSONObject jsonCustom = object.getJSONObject("custom");
            int type = jsonCustom.getInt("type");//推送类型
            String uid = jsonCustom.getString("uid");
            String content = object.getString("content");

            // Type 1 needs notices enabled and a room other than the one stored as current, so no
            // alert is shown for the room the user is already in.
            if (type == 1 && isNotice) {
                String rid = jsonCustom.getString("rid");
                String rid_cur = Provider.readRoomId(this);
                if (!rid.equals(rid_cur)) {
                    Log.d(TAG, "notifyPlay----");
                    Intent intent = new Intent(this, ConfirmActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("tag", "alert_play");
                    bundle.putString("rid", rid);
                    bundle.putString("uid", uid);
                    bundle.putString("tip", content);
                    bundle.putInt("type", type);
                    intent.putExtra("data", bundle);
                    // The room id parsed as an int is both the PendingIntent request code and the
                    // notification id, so each room keeps one notification that a newer alert for
                    // it replaces, while different rooms stack.
                    int random = Integer.parseInt(rid);
                    PendingIntent pendingIntent = PendingIntent.getActivity(this, random, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
                    builder.setContentIntent(pendingIntent);
                    builder.setSmallIcon(R.drawable.icon_launcher_phone);
                    builder.setTicker("您关注的主播开播了");
                    builder.setContentTitle("开播提醒");
                    builder.setContentText(content);
                    builder.setWhen(System.currentTimeMillis());
                    builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);
                    builder.setAutoCancel(true);
                    Notification n = builder.build();
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    // Flags and defaults are overwritten on the built Notification: only
                    // auto-cancel remains in flags, sound is kept in defaults and no vibration
                    // pattern is set.
                    n.flags = Notification.FLAG_AUTO_CANCEL;
                    n.defaults = n.defaults | Notification.DEFAULT_SOUND;
                    n.vibrate = null;
                    notificationManager.notify(random, n);
                }
            }

            // Type 3 ignores the notice setting and is skipped only when that uid is muted.
            if (type == 3 && !IMProvider.getMsgMuteState(this, uid)) {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
                builder.setWhen(System.currentTimeMillis());
                builder.setTicker(content);
                builder.setSmallIcon(R.drawable.icon_launcher_phone);

                int unreadNum = IMUnreadDbTool.quaryUnreadMsgNum(this, uid);
                if (unreadNum == -1) {//当未读消息表中没有记录的时候，插入一条记录，否则只改变未读数
                    IMUnreadDbTool.insert(this, uid);
                } else {
                    IMUnreadDbTool.updateMsgNum(this, uid);
                }
                Intent intent = new Intent(this, ConfirmActivity.class);
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);

                Bundle bundle = new Bundle();
                bundle.putString("tag", "im_outline_msg");

                String title;
                String text;

                // Counts distinct senders with unread messages after this message was recorded
                // above, so the current sender is included.
                int numUser = IMUnreadDbTool.quaryUnreadUserNum(this);

                // With several senders the title is fixed and the text totals all unread messages,
                // e.g. 2 users and 5 messages give 有2个好友给你发来5条消息.
                if (numUser > 1) {
                    title = "石榴直播";
                    text = "有" + numUser + "个好友给你发来" + IMUnreadDbTool.quaryUnreadMsgNum(this) + "条消息";
                } else {
                    /**
                     * content 形如 “昵称：消息”
                     */
                    String[] toid = content.split("：");
                    // Re-read after the insert or update; e.g. content 昵称：你好 with 3 unread gives
                    // title 昵称(3) and text 你好, while a single unread shows just 昵称.
                    unreadNum = IMUnreadDbTool.quaryUnreadMsgNum(this, uid);
                    if (unreadNum > 1) {
                        title = toid[0] + "(" + unreadNum + ")";
                    } else {
                        title = toid[0];
                    }
                    text = toid[1];
                }

                bundle.putString("uid", uid);
                intent.putExtra("data", bundle);

                builder.setAutoCancel(true);

                // Dismissing the notification broadcasts CustomBroadcast.IM_CLEAR_UNREAD_MSG.
                Intent delete = new Intent(CustomBroadcast.IM_CLEAR_UNREAD_MSG);
                PendingIntent deleteIntent = PendingIntent.getBroadcast(this, 0, delete, 0);
                builder.setDeleteIntent(deleteIntent);

                // Request code 0 with FLAG_UPDATE_CURRENT means every IM notification shares one
                // PendingIntent whose extras are replaced by the latest sender's uid.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(pendingIntent);

                builder.setContentTitle(title);
                builder.setContentText(text);
                builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);
                Notification n = builder.build();
                // All IM messages use notification id 0, so one notification is updated in place
                // rather than one per message.
                notificationManager.notify(0, n);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing here restarts what it stops: the socket is recreated only by onCreate or a 101
     * broadcast, the monitor by onStartCommand or that broadcast.
     */
    public void tipExceptionNotify(String title, String content) {
        LogUtils.d(TAG, "tipExceptionNotify---content--" + content);
        stopPushSocket();
        stopHeartbeatMonitor();
        sendCrashInfo(title, "exception", content);
    }

    /**
     * true stamps the send time and false the receive time; the monitor thread compares each
     * against a 1200000 ms (20 minute) limit.
     */
    public void tipHeartBeatNofify(boolean isSendHeartBeat) {
        LogUtils.d(TAG, "tipHeartBeatNofify---isSend--" + isSendHeartBeat);
        if (isSendHeartBeat) {
            lastSendHeartbeatTime = System.currentTimeMillis();
        } else {
            lastReceiveHeartbeatTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.e(TAG, "AppUpdateService服务被创建");
        // 注册广播
        receiver = new UserInfoReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(CustomBroadcast.USER_INFO);
        this.registerReceiver(receiver, filter);

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Opens the socket only if credentials are already stored; otherwise it waits for the 101
        // broadcast.
        initPushSocket();

        // The null check keeps the timer and its task from being created twice; the task runs at
        // once and then every 1200000 ms, which is 20 minutes.
        if (timer == null) {
            locationUploadEngine = new LocationUploadEngine();
            uuid = AppInfoUtils.getUUID();
            heartbeatTimerTask = new ServiceHeartbeatTimerTask(this);
            timer = new Timer();
            timer.schedule(heartbeatTimerTask, 0, 1200000);

        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start command re-checks login and starts a monitor only if none is running or the
        // current one is interrupted.
        startHeartbeatMonitor();

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 判断是否登录
     */
    final boolean isLoggedIn() {
        // Both encpass and user id must be non-empty; either one missing counts as logged out.
        return !TextUtils.isEmpty(Provider.readEncpass(this)) && !TextUtils.isEmpty(Provider.readId(this));
    }

    @Override
    public void onDestroy() {
        // Unregistering first means no login broadcast can reopen the socket or monitor while they
        // are being torn down.
        unregisterReceiver(receiver);
        receiver = null;
        stopPushSocket();
        stopHeartbeatMonitor();
        if (timer != null) {
            timer.cancel();
            timer = null;
            if (heartbeatTimerTask != null) {
                heartbeatTimerTask.cancel();
                heartbeatTimerTask = null;
            }
        }
        LogUtils.i(TAG, "服务被干掉");
        // Terminates the process once the receiver, socket, monitor and timer are released.
        System.exit(0);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent i) {
        // Binding is not supported; the service is only started.
        return null;
    }

    private void initPushSocket() {
        // An existing socket is kept, and nothing is created while logged out.
        if (pushMsgSocket == null && isLoggedIn()) {
            pushMsgSocket = new PushMsgSocket(this, Provider.readId(this), Provider.readEncpass());
        }
    }

    /**
     * 启动心跳监视器
     */
    private void startHeartbeatMonitor() {
        if (isLoggedIn()) { // 如果未登录，下一直等待用户登录
            // 心跳监视器没启动或已被中断，则重新运行
            if (heartbeatMonitor == null || heartbeatMonitor.isInterrupted()) {
                stopHeartbeatMonitor();
                heartbeatMonitor = new HeartbeatMonitorThread();
                heartbeatMonitor.start();
            }
        } else {
            // Logged out: any running monitor is stopped until a login broadcast starts it again.
            stopHeartbeatMonitor();
        }
    }

    /**
     * 停止Socket
     */
    private void stopPushSocket() {
        if (pushMsgSocket != null) {
            // The field is cleared after stopping so initPushSocket can create a new socket on the
            // next login.
            pushMsgSocket.stopSocket();
            pushMsgSocket = null;
        }
    }

    /**
     * 停止心跳监视器
     */
    private void stopHeartbeatMonitor() {
        if (heartbeatMonitor != null) {
            // interrupt wakes the thread from its sleep, where the catch re-sets the flag and
            // breaks; nulling the field lets startHeartbeatMonitor build a new thread.
            heartbeatMonitor.interrupt();
            heartbeatMonitor = null;
        }
    }

    final class HeartbeatMonitorThread extends Thread {
        @Override
        public final void run() {
            Looper.prepare();

            // Wakes every 4 minutes; a stamp older than 20 minutes is reported only while a socket
            // exists, e.g. a send stamp 21 minutes old is reported and reset to now.
            while (!this.isInterrupted()) {
                try {
                    Thread.sleep(240000); // 240secs=4 mins
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // 恢复中断标记并结束监视
                    Thread.currentThread().interrupt();
                    break;
                }

                long currentTime = System.currentTimeMillis();
                if (currentTime - lastSendHeartbeatTime > 1200000) {
                    if (pushMsgSocket != null) {
                        sendCrashInfo("发送心跳错误", "error", "发送心跳错误");
                        // Resetting the stamp means another report needs a further 20 minutes of
                        // silence; continue skips the receive check for this round.
                        lastSendHeartbeatTime = currentTime;
                        continue;
                    }
                }
                if (currentTime - lastReceiveHeartbeatTime > 1200000) {
                    if (pushMsgSocket != null) {
                        sendCrashInfo("接收心跳错误", "error", "接收心跳错误");
                        lastReceiveHeartbeatTime = currentTime;
                    }
                }
            }

            Looper.myLooper().quit();
            Looper.loop();
        }
    }

    @Override
    public void success() {

    }

    @Override
    public void error() {

    }

    @Override
    public void handleErrorInfo(String result, String throwable) {
    }

    private final class UserInfoReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Flags other than 101 and 103, including a missing flag read as 0, are ignored.
            switch (intent.getIntExtra("flag", 0)) {
                case 101:
                    // The engine is created once, shared by both branches, and reports its accept
                    // or pause results back to this service.
                    if (notificationEngine == null) {
                        notificationEngine = new NotificationEngine();
                        notificationEngine.setNotificationAcceptOrPause(AlertService.this);
                    }
                    String encpassLogin = Provider.readEncpass(AlertService.this);
                    String uidLogin = Provider.readId(AlertService.this);
                    // 1 is sent on this path and 0 on the 103 path, with credentials read at
                    // broadcast time.
                    notificationEngine.acceptOrPauseNotification(encpassLogin, uidLogin, 1);
                    // 点击登录启动Socket监听
                    initPushSocket();
                    // 启动心跳监视器
                    startHeartbeatMonitor();
                    break;
                case 103:
                    LogUtils.i(TAG, "USER_LOGOUT------");
                    if (notificationEngine == null) {
                        notificationEngine = new NotificationEngine();
                        notificationEngine.setNotificationAcceptOrPause(AlertService.this);
                    }
                    String encpassLogout = Provider.readEncpass(AlertService.this);
                    String uidLogout = Provider.readId(AlertService.this);
                    notificationEngine.acceptOrPauseNotification(encpassLogout, uidLogout, 0);
                    // Logout releases the socket and monitor so no heartbeat errors are reported
                    // while logged out.
                    stopPushSocket();
                    stopHeartbeatMonitor();
                    break;
            }
        }
    }

    private void sendCrashInfo(String title, String key, String info) {
        // Created once and reused for every report from the monitor thread and tipExceptionNotify.
        if (crashErrorInfoEngine == null) {
            crashErrorInfoEngine = new CrashErrorInfoEngine(new CrashInfoCallback(this));
        }
        crashErrorInfoEngine.sendCrashErroInfo(title, key, info);
    }
}
