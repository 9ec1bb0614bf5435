/*
 * Writes the cached user's shengcoin into the actor page's coin view when a VoiceRechargeEvent
 * arrives.
 */
package cn.v6.voicechat.activity;

import cn.v6.garnetro.v6library.bean.VoiceUseravatarBean;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.VoiceRechargeEvent;
import cn.v6.garnetro.v6library.utils.VoiceUserInfoUtils;

/**
 * 充值之后刷新主页上的声币数。
 */
final class VoiceRechargeObserver implements EventObserver {

    private final VoiceActorActivity activity;

    VoiceRechargeObserver(VoiceActorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEventChange(Object event, String tag) {
        // The bean is read for every event; other event types or a missing cached bean leave the
        // text unchanged.
        VoiceUseravatarBean bean = VoiceUserInfoUtils.getVoiceUserBean();
        if (event instanceof VoiceRechargeEvent && bean != null) {
            // For a shengcoin of "120" the view shows "120个".
            activity.voiceCoinView.setText(String.format("%s个", bean.getShengcoin()));
        }
    }
}
