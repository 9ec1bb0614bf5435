/*
 * Carries the gift box state as a single final boolean, read through getHidden.
 */
package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * 礼物盒打开/关闭
 */
public class GiftBoxStateEvent extends BaseEvent {
    private final boolean hidden;

    public GiftBoxStateEvent(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean getHidden() {
        return hidden;
    }
}
