/*
 * Bus event naming, by a type string, which room feature was tapped; the string is final.
 */
package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * H5 或公聊里点了房间的某个功能, 如 "shafa" 打开沙发
 */
public class MoreClickEvent extends BaseEvent {
    private final String type;

    public MoreClickEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
