/*
 * Reports the gift box height as one int fixed at construction and read through getHeight.
 */
package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * 礼物盒高度变化, 关闭时为 0
 */
public class GiftBoxHeightUpdateEvent extends BaseEvent {

    private final int height;

    public GiftBoxHeightUpdateEvent(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
