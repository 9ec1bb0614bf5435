/*
 * Bus event carrying the int tab type passed to its constructor; there is no setter, so the value
 * stays fixed.
 */
package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * 首页切换标签
 */
public class MainPageSelectEvent extends BaseEvent {

    private int type;

    public MainPageSelectEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
