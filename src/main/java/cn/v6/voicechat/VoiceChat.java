/*
 * Keeps one process-wide object that sets up the RongCloud IM SDK and its connection for the voice
 * chat user. The constructor initializes the SDK and registers the custom message types, templates
 * and listeners, but only in the app's main process or the "io.rong.push" process. It then
 * attaches the logout and foreground/background observers and starts connecting. Connecting reuses
 * the token stored under "voice_token" and fetches a new one through GetTokenEngine when that
 * token is empty or rejected; connectWithToken connects only in the main process. Unread order and
 * message counts are stored in SharedPreferences and broadcast through EventManager, and logout
 * clears the token, any active call and both counts.
 */
package cn.v6.voicechat;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.LogoutEvent;
import cn.v6.garnetro.v6library.event.ToAppBackgroundEvent;
import cn.v6.garnetro.v6library.event.ToAppForegroundEvent;
import cn.v6.garnetro.v6library.packageconfig.PackageConfigUtils;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.VoiceUserInfoUtils;
import cn.v6.voicechat.engine.GetTokenEngine;
import cn.v6.voicechat.event.UnReadMsgEvent;
import cn.v6.voicechat.rongcloud.RoundClundListenerList;
import cn.v6.voicechat.rongcloud.listener.MyConnectionStatusListener;
import cn.v6.voicechat.rongcloud.listener.MyConversationBehaviorListener;
import cn.v6.voicechat.rongcloud.listener.MyIUnReadMessageObserver;
import cn.v6.voicechat.rongcloud.listener.MyReceiveMessageListener;
import cn.v6.voicechat.rongcloud.message.ApplyPassMsg;
import cn.v6.voicechat.rongcloud.message.OrderAwardMsg;
import cn.v6.voicechat.rongcloud.message.OrderMsg;
import cn.v6.voicechat.rongcloud.message.OrderStatusMsg;
import cn.v6.voicechat.rongcloud.message.SysAlertMsg;
import cn.v6.voicechat.rongcloud.message.SysTextMsg;
import cn.v6.voicechat.rongcloud.provider.MyTextMsgProvider;
import cn.v6.voicechat.rongcloud.provider.OrderAwardMsgProvider;
import cn.v6.voicechat.rongcloud.provider.SysAlertMsgProvider;
import cn.v6.voicechat.rongcloud.provider.SysTextMsgProvider;

import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;
import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.push.RongPushClient;

/**
 * Callers reach this class only through getInstance, because the constructor is private.
 */
public class VoiceChat {
    /**
     * Assigned in the constructor from ContextHolder and used later by connectWithToken to check
     * the process name before connecting.
     */
    private static Context context;
    private static VoiceChat instance;
    /**
     * Static and package-visible; within this class it is only read, through isBackground.
     */
    static boolean background = false;
    /**
     * Set to true when a token request starts, and back to false when a connect attempt ends or on
     * logout.
     */
    boolean tokenRefreshing = false;

    private VoiceChat() {
        context = ContextHolder.getContext();

        LogUtils.d("VoiceChat", " voice chat init");

        // 融云初始化
        if (AppInfoUtils.isXiaomi()) {
            RongPushClient.registerMiPush(context, PackageConfigUtils.getMiPushAppId(), PackageConfigUtils.getMiPushAppKey());
        }
        RongIM.init(context);
        // The main process is named after the package. getCurProcessName returns null when no
        // running process matches the pid; then neither comparison matches and all registration
        // below is skipped.
        if (context.getApplicationInfo().packageName.equals(getCurProcessName(context)) ||
            "io.rong.push".equals(getCurProcessName(context))) {
            // 消息模板
            RongIM.registerMessageTemplate(new MyTextMsgProvider());
            RongIM.registerMessageType(ApplyPassMsg.class); // 我的约单审核
            RongIM.registerMessageType(OrderStatusMsg.class); // 订单状态
            RongIM.registerMessageType(SysAlertMsg.class); // 系统弹窗信息
            RongIM.registerMessageTemplate(new SysAlertMsgProvider());
            RongIM.registerMessageType(SysTextMsg.class); // 系统纯文字信息
            RongIM.registerMessageTemplate(new SysTextMsgProvider());
            RongIM.registerMessageType(OrderAwardMsg.class); // 订单约单+领取成功消息
            RongIM.registerMessageTemplate(new OrderAwardMsgProvider());
            RongIM.registerMessageType(OrderMsg.class); // 订单申请消息
            // 消息接收监听器
            RongIM.getInstance().setOnReceiveMessageListener(new MyReceiveMessageListener());
            // Unread-count changes are observed for private conversations only.
            Conversation.ConversationType[] conversationTypes = {Conversation.ConversationType.PRIVATE};
            RongIM.getInstance().addUnReadMessageCountChangedObserver(new MyIUnReadMessageObserver(), conversationTypes);
            RoundClundListenerList.init(context);
            RongIM.setConnectionStatusListener(new MyConnectionStatusListener());
            // 扩展会话界面，头像点击监听器
            RongIM.setConversationBehaviorListener(new MyConversationBehaviorListener());
        }

        // logoutObserver and lifecycleObserver are declared further down, but as instance field
        // initializers they are already assigned before this constructor body runs, so non-null
        // observers are attached here.
        EventManager.getDefault().attach(logoutObserver, LogoutEvent.class);
        EventManager.getDefault().attach(lifecycleObserver, ToAppForegroundEvent.class);
        EventManager.getDefault().attach(lifecycleObserver, ToAppBackgroundEvent.class);

        // Because the constructor connects, the first getInstance call also starts a connection
        // attempt with no callback.
        connectRongCloud();

    }

    public static VoiceChat getInstance() {
        // Both null checks run while holding the InitVoiceManager class lock, with the VoiceChat
        // class lock nested inside it, so concurrent callers of this method create the instance
        // only once.
        synchronized (InitVoiceManager.class) {
            if (instance == null) {
                synchronized (VoiceChat.class) {
                    if (instance == null) {
                        LogUtils.d("VoiceChat", "VoiceChat new Instance");
                        instance = new VoiceChat();
                    }
                }
            }
        }
        return instance;
    }

    public boolean isBackground() {
        return background;
    }

    public void connectRongCloud() {
        // No callback is given, so the outcome of this attempt is only logged.
        connectRongCloud(null);
    }

    /**
     * If the SDK is already CONNECTED as the voice user (the voice profile's sid), the callback gets
     * onSuccess at once. Otherwise (not connected, or connected as the IM6 user) the stored token is
     * used, and an empty token is fetched from the server first.
     */
    public void connectRongCloud(ConnectCallback connectCallback) {
        // Example: the status is CONNECTED but the SDK's current user id is "A" while getLoginSid
        // returns "B"; the second condition is true, so the code takes the token path and
        // reconnects.
        RongIMClient.ConnectionStatusListener.ConnectionStatus conStatus = RongIM.getInstance().getCurrentConnectionStatus();
        if (conStatus != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED
                || !VoiceUserInfoUtils.getLoginSid().equals(RongIMClient.getInstance().getCurrentUserId())) {
            // The default is an empty string, so a key that was never stored takes the same
            // refresh path as a cleared token.
            String token = (String) SharedPreferencesUtils.get("voice_token", new String());
            if (TextUtils.isEmpty(token)) {
                refreshToken(connectCallback);
            } else {
                LogUtils.i("VoiceChat", "local Token : " + token);
                connectWithToken(token, connectCallback);
            }
        } else {
            // The callback is optional; with null, the already-connected case only logs.
            if (connectCallback != null) {
                connectCallback.onSuccess("连接成功");
            }
            LogUtils.d("VoiceChat", " 未登录 或已连接 connect 状态：" + RongIM.getInstance().getCurrentConnectionStatus());
        }
    }

    /**
     * The caller's callback is passed into RefreshTokenCallback together with this instance, and
     * the credentials come from Provider.readId and Provider.readEncpass.
     */
    final void refreshToken(ConnectCallback connectCallback) {
        tokenRefreshing = true;
        LogUtils.i("VoiceChat", "refresh token ");
        new GetTokenEngine(new RefreshTokenCallback(this, connectCallback))
                .getToken(Provider.readId(), Provider.readEncpass());
    }

    /**
     * Matches this process's pid against the running app processes and returns that entry's name,
     * or null when no entry matches.
     */
    public static String getCurProcessName(Context context) {

        int pid = android.os.Process.myPid();

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {

            if (appProcess.pid == pid) {

                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     * type decides which counts are stored: "0" stores only the order count, "1" only the message
     * count, and "2" both. Any other value stores neither, but the event is still sent. Example:
     * (3, 5, "1") stores voice_count_msg = 5 and broadcasts an UnReadMsgEvent holding 3 and 5,
     * tagged with "1".
     */
    public void sendUnReadMsg(int countOrder, int countMsg, String type) {
        if ("2".equals(type) || "0".equals(type)) {
            SharedPreferencesUtils.put("voice_count_order", countOrder);
        }
        if ("2".equals(type) || "1".equals(type)) {
            SharedPreferencesUtils.put("voice_count_msg", countMsg);
        }
        UnReadMsgEvent unReadMsgEvent = new UnReadMsgEvent(countOrder, countMsg);
        EventManager.getDefault().nodifyObservers(unReadMsgEvent, type);
    }

    /**
     * Rebuilds the event from the last stored counts, each 0 if never stored; nothing is read from
     * the SDK.
     */
    public UnReadMsgEvent getUnReadMsgCount() {
        int countOrder = (int) SharedPreferencesUtils.get("voice_count_order", 0);
        int countMsg = (int) SharedPreferencesUtils.get("voice_count_msg", 0);
        return new UnReadMsgEvent(countOrder, countMsg);
    }

    public void setVideoProfile(RongCallCommon.CallVideoProfile maxVideoProfile) {
        RongCallClient.getInstance().setVideoProfile(maxVideoProfile);
    }

    /**
     * Outside the main process nothing connects and the callback is never called; only an error is
     * logged.
     */
    final void connectWithToken(String token, ConnectCallback connectCallback) {
        String curProcessName = getCurProcessName(context);
        if (context.getApplicationInfo().packageName.equals(curProcessName)) {
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    // The flag is cleared and then set again by refreshToken. A rejected token
                    // therefore leads to a new token request with the same callback, and no error
                    // is reported to the callback.
                    tokenRefreshing = false;
                    LogUtils.w("VoiceChat", "TOKEN RongIMClient connect onTokenIncorrect");
                    refreshToken(connectCallback);
                }

                @Override
                public void onSuccess(String data) {
                    tokenRefreshing = false;
                    LogUtils.w("VoiceChat", "TOKEN RongIMClient connect onSuccess " + data);
                    // The value the SDK passes on success is forwarded unchanged.
                    if (connectCallback != null)
                        connectCallback.onSuccess(data);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    tokenRefreshing = false;
                    LogUtils.w("VoiceChat", "TOKEN RongIMClient connect onError " + errorCode);
                    // Only the numeric value of the SDK error code reaches the callback;
                    // onErrorMessage and onFailure are not called anywhere in this class.
                    if (connectCallback != null)
                        connectCallback.onErrorCode(errorCode.getValue());
                }
            });
        } else {
            LogUtils.e("VoiceChat", "current Process:" + curProcessName);
        }
    }

    public void logout() {
        tokenRefreshing = false;
        // 融云相关
        SharedPreferencesUtils.put("voice_token", "");
        String logToken = (String) SharedPreferencesUtils.get("voice_token", new String());
        LogUtils.w("VoiceChat", "mLogoutObserver logout clear token token is" + logToken);
        RongCallClient callclient = RongCallClient.getInstance();
        // A call is hung up only when a session exists; without one, this step does nothing.
        if (null != callclient) {
            RongCallSession session = callclient.getCallSession();
            if (null != session) {
                callclient.hangUpCall(session.getCallId());
            }
        }
        RongIMClient.getInstance().logout();
        // After the SDK logout and the user info cache uninit, the unread reset below uses type
        // "2", which stores zero for both counts and notifies observers.
        RongUserInfoManager.getInstance().uninit();
        // 消除角标，未读计数
        sendUnReadMsg(0, 0, "2");
    }

    /**
     * Both observers are built with a reference to this object, and the constructor attaches them
     * to LogoutEvent and to the foreground and background events.
     */
    private EventObserver logoutObserver = new GlobalLogoutObserver(this);

    private EventObserver lifecycleObserver = new AppLifecycleObserver(this);


    /**
     * Result callbacks for a connect attempt. Only onSuccess and onErrorCode are invoked by the
     * code in this class.
     */
    abstract static class ConnectCallback {

        public abstract void onSuccess(String data);

        public abstract void onErrorCode(int errCode);

        public abstract void onErrorMessage(String msg);

        public abstract void onFailure();
    }

}
