/*
 * Bus event exposing the countdown duration as a string, read-only.
 */
package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * 交友倒计时
 */
public class LoveCountDownEvent extends BaseEvent {

    private String duration;

    public String getDuration() {
        return duration;
    }
}
