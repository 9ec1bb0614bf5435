/*
 * Holds two final ints set in the one constructor and read through getEventType and
 * getButtonBarIndex.
 */
package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * 大厅自动进房, eventType 为事件类型, buttonBarIndex 为底部栏位置
 */
public class HallAutoInRoomEvent extends BaseEvent {

    private final int eventType;
    private final int buttonBarIndex;

    public HallAutoInRoomEvent(int eventType, int buttonBarIndex) {
        this.eventType = eventType;
        this.buttonBarIndex = buttonBarIndex;
    }

    public int getEventType() {
        return eventType;
    }

    public int getButtonBarIndex() {
        return buttonBarIndex;
    }
}
