/*
 * Receives every event from the observer channel but reacts only to VoiceRechargeEvent, asking the
 * dialog to reload its balance. Other event types are ignored.
 */
package cn.v6.voicechat.widget;

import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.VoiceRechargeEvent;

/**
 * 充值之后刷新礼物盒显示的声币余额。
 */
final class RechargeEventObserver implements EventObserver {

    private final GuildGiftBoxDialog dialog;

    RechargeEventObserver(GuildGiftBoxDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onEventChange(Object event, String tag) {
        if (event instanceof VoiceRechargeEvent) {
            dialog.refreshMoney();
        }
    }
}
