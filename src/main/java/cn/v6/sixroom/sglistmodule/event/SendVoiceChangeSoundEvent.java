/*
 * Immutable bus event; seat, state and target uid are all strings passed through unchanged, with
 * state holding "1" or "0" as text.
 */
package cn.v6.sixroom.sglistmodule.event;

import com.common.bus.BaseEvent;

/**
 * 开("1")或关("0")麦位 seat 上 tuid 的声音
 */
public class SendVoiceChangeSoundEvent extends BaseEvent {

    private final String seat;
    private final String state;
    private final String tuid;

    public SendVoiceChangeSoundEvent(String seat, String state, String tuid) {
        this.seat = seat;
        this.state = state;
        this.tuid = tuid;
    }

    public String getSeat() {
        return seat;
    }

    public String getState() {
        return state;
    }

    public String getTuid() {
        return tuid;
    }
}
