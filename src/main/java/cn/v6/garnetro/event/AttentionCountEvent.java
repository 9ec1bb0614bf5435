/*
 * Carries a follow count, read through getNum.
 */
package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * 关注数变化
 */
public class AttentionCountEvent extends BaseEvent {
    private int num;

    public int getNum() {
        return num;
    }
}
