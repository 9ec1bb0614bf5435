/*
 * Bus event exposing a uid through a read-only getter.
 */
package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * 交友倒计时结束
 */
public class LoveCountDownEndEvent extends BaseEvent {

    private String uid;

    public String getUid() {
        return uid;
    }
}
