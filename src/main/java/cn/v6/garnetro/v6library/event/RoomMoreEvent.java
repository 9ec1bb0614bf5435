/*
 * Bus event for opening the room's more panel, carrying a source string and an int tag. Both are
 * set only by the constructor.
 */
package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * 打开房间更多面板
 */
public class RoomMoreEvent extends BaseEvent {

    private String from;
    private int tag;

    public RoomMoreEvent(String from, int tag) {
        this.from = from;
        this.tag = tag;
    }

    public String getFrom() {
        return from;
    }

    public int getTag() {
        return tag;
    }
}
