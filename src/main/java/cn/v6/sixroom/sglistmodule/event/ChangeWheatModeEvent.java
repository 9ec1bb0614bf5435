/*
 * Immutable bus event pairing the anchor's uid with the new mode, both kept as strings.
 */
package cn.v6.sixroom.sglistmodule.event;

import com.common.bus.BaseEvent;

/**
 * 主播 uid 把语音房的上麦方式改成 wheatMode
 */
public class ChangeWheatModeEvent extends BaseEvent {

    private final String uid;
    private final String wheatMode;

    public ChangeWheatModeEvent(String uid, String wheatMode) {
        this.uid = uid;
        this.wheatMode = wheatMode;
    }

    public String getUid() {
        return uid;
    }

    public String getWheatMode() {
        return wheatMode;
    }
}
