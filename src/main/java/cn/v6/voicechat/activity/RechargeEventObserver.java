/*
 * On any VoiceRechargeEvent, whatever its tag, asks the order page to reload its displayed voice
 * coin balance through setVocieCoinNum.
 */
package cn.v6.voicechat.activity;

import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.VoiceRechargeEvent;

/**
 * 充值之后刷新下单页显示的声币余额。
 */
final class RechargeEventObserver implements EventObserver {

    private final VoicePlaceAnOrderActivity activity;

    RechargeEventObserver(VoicePlaceAnOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEventChange(Object event, String tag) {
        if (event instanceof VoiceRechargeEvent) {
            activity.setVocieCoinNum();
        }
    }
}
