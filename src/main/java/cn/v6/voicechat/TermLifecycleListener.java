package cn.v6.voicechat;

import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.ToAppBackgroundEvent;
import cn.v6.garnetro.v6library.event.ToAppForegroundEvent;

/**
 * 记下应用是否在后台；回到前台时重新连上语聊 IM。
 */
final class TermLifecycleListener implements EventObserver {

    private final VoiceChat voiceChat;

    TermLifecycleListener(VoiceChat voiceChat) {
        this.voiceChat = voiceChat;
    }

    @Override
    public void onEventChange(Object event, String tag) {
        if (event instanceof ToAppBackgroundEvent) {
            VoiceChat.background = true;
        } else if (event instanceof ToAppForegroundEvent) {
            VoiceChat.background = false;
            voiceChat.connectRongCloud();
        }
    }
}
