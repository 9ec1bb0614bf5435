/*
 * Refreshes the gift box's coin balance after a voice login event.
 */
package cn.v6.voicechat.widget;

import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.voicechat.event.VoiceLoginEvent;

/**
 * 登录语音之后礼物盒显示该用户的声币余额。
 */
final class LoginEventObserver implements EventObserver {

    private final GuildGiftBoxDialog dialog;

    LoginEventObserver(GuildGiftBoxDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onEventChange(Object event, String tag) {
        // All other events are ignored.
        if (event instanceof VoiceLoginEvent) {
            dialog.refreshMoney();
        }
    }
}
