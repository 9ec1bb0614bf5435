/*
 * Immutable bus event pairing a tag string with an untyped payload. Receivers choose the meaning
 * from tag and must cast data themselves.
 */
package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * 发给页面的通知: tag 为通知的内容(如 "activity_resume"、"activity_room"、某个页面的类名),
 * data 为附带的数据(如要保留的房间的 UserBean)
 */
public class ActivityEvent extends BaseEvent {

    private final Object data;
    private final String tag;

    public ActivityEvent(Object data, String tag) {
        this.data = data;
        this.tag = tag;
    }

    public Object getData() {
        return data;
    }

    public String getTag() {
        return tag;
    }
}
