/*
 * Keeps the static VoiceChat.background flag in step with app background and foreground events. On
 * returning to the foreground it may reconnect the voice chat IM through the held VoiceChat's
 * connectRongCloud.
 */
package cn.v6.voicechat;

import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.ToAppBackgroundEvent;
import cn.v6.garnetro.v6library.event.ToAppForegroundEvent;

import android.text.TextUtils;

import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;

import io.rong.imlib.RongIMClient;

/**
 * 记下应用是否在后台；回到前台时重新连上语聊 IM。
 */
final class AppLifecycleObserver implements EventObserver {

    private final VoiceChat voiceChat;

    AppLifecycleObserver(VoiceChat voiceChat) {
        this.voiceChat = voiceChat;
    }

    @Override
    public void onEventChange(Object event, String tag) {
        if (event instanceof ToAppBackgroundEvent) {
            // The flag is static, so its value is shared no matter which VoiceChat instance this
            // observer holds.
            VoiceChat.background = true;
        } else if (event instanceof ToAppForegroundEvent) {
            VoiceChat.background = false;
            // 断开时才重连，且只重连登录后连过的语聊 IM（退出时 token 已清）：IM6 模块连着时不抢它的连接（语聊页自己换成语聊用户）
            if (RongIMClient.getInstance().getCurrentConnectionStatus()
                    != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED
                    && !TextUtils.isEmpty((String) SharedPreferencesUtils.get("voice_token", ""))) {
                // Reached only when the status is anything other than CONNECTED and a non-empty
                // voice_token is stored.
                voiceChat.connectRongCloud();
            }
        }
    }
}
