package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * 时长活动
 */
public class DurationActivitiesEvent extends BaseEvent {

    private String canPick;
    private String url;

    public String getCanPick() {
        return canPick;
    }

    public String getUrl() {
        return url;
    }
}
