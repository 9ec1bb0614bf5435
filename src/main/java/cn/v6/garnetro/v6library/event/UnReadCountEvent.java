/*
 * Bus event carrying an unread count and an optional source type. The one-argument constructor
 * leaves type null, so subscribers must handle a missing source.
 */
package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * 未读消息数变化: unReadCount 为未读数, type 为来源
 */
public class UnReadCountEvent extends BaseEvent {

    private int unReadCount;
    private String type;

    public UnReadCountEvent(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public UnReadCountEvent(int unReadCount, String type) {
        this.unReadCount = unReadCount;
        this.type = type;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public String getType() {
        return type;
    }
}
