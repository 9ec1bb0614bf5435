/*
 * Immutable bus event carrying the activity page url given by H5, stored exactly as passed without
 * checks.
 */
package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * H5 请求录制才艺视频, eventUrl 为活动地址
 */
public class ShowRecordVideoEvent extends BaseEvent {

    private final String eventUrl;

    public ShowRecordVideoEvent(String eventUrl) {
        this.eventUrl = eventUrl;
    }

    public String getEventUrl() {
        return eventUrl;
    }
}
