/*
 * Bus event wrapping one round of progress content; the no-argument constructor leaves the content
 * null, so readers must check before use.
 */
package cn.v6.garnetro.event;

import cn.v6.multivideo.bean.RadioProgrssContent;

import com.common.bus.BaseEvent;

/**
 * 语音房心动进度
 */
public class RadioLoveProgressEvent extends BaseEvent {

    /**
     * 这一轮的进度 (3372)
     */
    private RadioProgrssContent content;

    public RadioLoveProgressEvent() {
    }

    public RadioLoveProgressEvent(RadioProgrssContent content) {
        this.content = content;
    }

    public RadioProgrssContent getContent() {
        return content;
    }
}
