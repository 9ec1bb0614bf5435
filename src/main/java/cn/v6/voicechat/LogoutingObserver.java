/*
 * On a LogoutingEvent, sent while the class comment says the identity still exists, passes the
 * held manager to the static unregisterPush; other events are ignored.
 */
package cn.v6.voicechat;

import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.LogoutingEvent;

/**
 * 正在退出登录（身份还在）时注销推送。
 */
final class LogoutingObserver implements EventObserver {

    private final InitVoiceManager manager;

    LogoutingObserver(InitVoiceManager manager) {
        this.manager = manager;
    }

    @Override
    public void onEventChange(Object event, String tag) {
        if (event instanceof LogoutingEvent) {
            InitVoiceManager.unregisterPush(manager);
        }
    }
}
