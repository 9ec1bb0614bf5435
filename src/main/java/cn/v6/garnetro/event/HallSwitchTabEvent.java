/*
 * Carries the target bottom-tab type as an int, read through getBarItemType.
 */
package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * 大厅切换底部标签
 */
public class HallSwitchTabEvent extends BaseEvent {

    private int barItemType;

    public int getBarItemType() {
        return barItemType;
    }
}
