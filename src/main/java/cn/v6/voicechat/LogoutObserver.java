/*
 * On a LogoutEvent, passes the held InitVoiceManager to the static clearVoiceState; every other
 * event is ignored.
 */
package cn.v6.voicechat;

import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.LogoutEvent;

/**
 * 退出登录后回到未登录的语聊状态。
 */
final class LogoutObserver implements EventObserver {

    private final InitVoiceManager manager;

    LogoutObserver(InitVoiceManager manager) {
        this.manager = manager;
    }

    @Override
    public void onEventChange(Object event, String tag) {
        if (event instanceof LogoutEvent) {
            InitVoiceManager.clearVoiceState(manager);
        }
    }
}
