/*
 * Bus event holding the requested seat as a string, read through getSeat.
 */
package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * 语音房上麦请求
 */
public class RadioVoiceRequest extends BaseEvent {

    private String seat;

    public String getSeat() {
        return seat;
    }
}
