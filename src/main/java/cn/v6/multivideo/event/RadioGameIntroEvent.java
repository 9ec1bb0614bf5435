/*
 * Bus event carrying the url of a voice room play's H5 intro page to open.
 */
package cn.v6.multivideo.event;

import com.common.bus.BaseEvent;

/**
 * 打开语音房玩法介绍的 H5 页面 url
 */
public class RadioGameIntroEvent extends BaseEvent {

    private final String url;

    public RadioGameIntroEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
