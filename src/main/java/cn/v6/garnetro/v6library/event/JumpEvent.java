/*
 * Immutable bus event whose only payload is the int jump target, set once by the constructor.
 */
package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * 礼物盒跳转, type 为跳转目标
 */
public class JumpEvent extends BaseEvent {

    private final int type;

    public JumpEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
