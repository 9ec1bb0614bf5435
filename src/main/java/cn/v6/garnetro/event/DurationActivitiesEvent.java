/*
 * Holds both values as strings fixed at construction. canPick is not parsed here, and toString
 * prints both fields.
 */
package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * 时长活动: 活动页地址和是否可以领取("1" 可领)
 */
public class DurationActivitiesEvent extends BaseEvent {
    private final String url;
    private final String canPick;

    public DurationActivitiesEvent(String url, String canPick) {
        this.url = url;
        this.canPick = canPick;
    }

    public String getUrl() {
        return url;
    }

    public String getCanPick() {
        return canPick;
    }

    @Override
    public String toString() {
        return "DurationActivitiesEvent{url=" + url + ", canPick=" + canPick + "}";
    }
}
