/*
 * Bus event carrying the new state of the gift box's anonymous-giving switch, fixed when the event
 * is constructed.
 */
package cn.v6.garnetro.gift;

import com.common.bus.BaseEvent;

/**
 * 礼物盒匿名赠送开关变化
 */
public class GiftBoxAnonymousEvent extends BaseEvent {

    private final boolean anonymous;

    public GiftBoxAnonymousEvent(boolean anonymous) {
        this.anonymous = anonymous;
    }

    public boolean isAnonymous() {
        return anonymous;
    }
}
