/*
 * On a LoginEvent, calls initData on the given InitVoiceManager and then connects the IM through
 * the VoiceChat singleton rather than a held instance; other events are ignored.
 */
package cn.v6.voicechat;

import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.LoginEvent;

/**
 * 登录后取语聊用户信息，并连上语聊 IM。
 */
final class LoginObserver implements EventObserver {

    private final InitVoiceManager manager;

    LoginObserver(InitVoiceManager manager) {
        this.manager = manager;
    }

    @Override
    public void onEventChange(Object event, String tag) {
        if (event instanceof LoginEvent) {
            manager.initData();
            VoiceChat.getInstance().connectRongCloud();
        }
    }
}
