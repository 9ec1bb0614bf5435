/*
 * Reacts only to LogoutEvent by calling logout on the VoiceChat passed at construction; every
 * other event and tag is ignored.
 */
package cn.v6.voicechat;

import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.LogoutEvent;

/**
 * 退出登录时断开语聊 IM 并清掉 token。
 */
final class GlobalLogoutObserver implements EventObserver {

    private final VoiceChat voiceChat;

    GlobalLogoutObserver(VoiceChat voiceChat) {
        this.voiceChat = voiceChat;
    }

    @Override
    public void onEventChange(Object event, String tag) {
        if (event instanceof LogoutEvent) {
            voiceChat.logout();
        }
    }
}
