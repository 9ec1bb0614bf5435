/*
 * Bus event for received private-message content, exposing an int typeId and the content string
 * through read-only getters.
 */
package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * 收到私信内容
 */
public class IMContentReceiveEvent extends BaseEvent {

    private int typeId;
    private String content;

    public int getTypeId() {
        return typeId;
    }

    public String getContent() {
        return content;
    }
}
