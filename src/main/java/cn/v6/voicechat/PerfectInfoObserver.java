/*
 * On a PerfectInfroEvent, calls refreshVoiceState on the held manager; every other event is
 * ignored.
 */
package cn.v6.voicechat;

import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.voicechat.event.PerfectInfroEvent;

/**
 * 资料完善后重新取语聊用户信息。
 */
final class PerfectInfoObserver implements EventObserver {

    private final InitVoiceManager manager;

    PerfectInfoObserver(InitVoiceManager manager) {
        this.manager = manager;
    }

    @Override
    public void onEventChange(Object event, String tag) {
        if (event instanceof PerfectInfroEvent) {
            manager.refreshVoiceState();
        }
    }
}
