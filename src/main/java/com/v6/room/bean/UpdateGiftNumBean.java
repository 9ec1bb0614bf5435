package com.v6.room.bean;

import com.common.bus.BaseEvent;

/**
 * 红包被抢后的剩余情况, empty 为 true 时红包已经派完
 */
public class UpdateGiftNumBean extends BaseEvent {

    private boolean empty;

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }
}
