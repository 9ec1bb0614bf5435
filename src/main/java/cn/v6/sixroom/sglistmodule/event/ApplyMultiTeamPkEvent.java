/*
 * Immutable bus event; all three values are strings passed on exactly as given.
 */
package cn.v6.sixroom.sglistmodule.event;

import com.common.bus.BaseEvent;

/**
 * 相亲视频房向另一个房间发起团战 PK: type PK 的类型, toUid 对方房主, isRandom 是否随机匹配
 */
public class ApplyMultiTeamPkEvent extends BaseEvent {

    private final String type;
    private final String toUid;
    /**
     * A string rather than a boolean, so the receiver decides which values it accepts.
     */
    private final String isRandom;

    public ApplyMultiTeamPkEvent(String type, String toUid, String isRandom) {
        this.type = type;
        this.toUid = toUid;
        this.isRandom = isRandom;
    }

    public String getType() {
        return type;
    }

    public String getToUid() {
        return toUid;
    }

    public String getIsRandom() {
        return isRandom;
    }
}
