/*
 * Bus event carrying the url of a voice room play animation to run.
 */
package cn.v6.multivideo.event;

import com.common.bus.BaseEvent;

/**
 * 播放语音房玩法的动画 url
 */
public class RadioGameAnimEvent extends BaseEvent {

    private final String url;

    public RadioGameAnimEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
