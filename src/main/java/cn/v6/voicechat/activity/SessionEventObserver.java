/*
 * Reacts to app-lifecycle and login events for the room page, always on the main thread. A login
 * restarts the socket even before the mic-list presenter exists. Background and foreground events
 * pause or resume the presenter and are dropped while it is null.
 */
package cn.v6.voicechat.activity;

import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.ToAppBackgroundEvent;
import cn.v6.garnetro.v6library.event.ToAppForegroundEvent;
import cn.v6.voicechat.event.VoiceLoginEvent;

/**
 * 应用切到后台时暂停房间的声音、回到前台时恢复；登录语音之后用新身份重连房间的 socket。
 */
final class SessionEventObserver implements EventObserver {

    private final SessionActivity activity;

    SessionEventObserver(SessionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEventChange(final Object event, String tag) {
        activity.runOnUiThread(() -> {
            if (event instanceof VoiceLoginEvent) {
                activity.restartSocket();
            } else if (activity.micListPresenter == null) {
                return;
            } else if (event instanceof ToAppBackgroundEvent) {
                activity.micListPresenter.onPause();
            } else if (event instanceof ToAppForegroundEvent) {
                activity.micListPresenter.onResume();
            }
        });
    }
}
