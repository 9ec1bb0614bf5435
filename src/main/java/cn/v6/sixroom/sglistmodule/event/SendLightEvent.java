/*
 * Immutable bus event carrying only the target user's id.
 */
package cn.v6.sixroom.sglistmodule.event;

import com.common.bus.BaseEvent;

/**
 * 给麦上的 uid 点亮
 */
public class SendLightEvent extends BaseEvent {

    private final String uid;

    public SendLightEvent(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
