package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * 发给页面的通知: tag 为通知的内容(如 "activity_resume"、某个页面的类名), resume 为是否回到前台
 */
public class ActivityEvent extends BaseEvent {

    private final boolean resume;
    private final String tag;

    public ActivityEvent(boolean resume, String tag) {
        this.resume = resume;
        this.tag = tag;
    }

    public boolean isResume() {
        return resume;
    }

    public String getTag() {
        return tag;
    }
}
