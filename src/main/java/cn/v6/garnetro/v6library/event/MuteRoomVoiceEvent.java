/*
 * Bus event carrying the mute setting as a string rather than a boolean, set in the constructor
 * and read back by getMuteValue.
 */
package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * 房间声音静音设置
 */
public class MuteRoomVoiceEvent extends BaseEvent {

    private String muteValue;

    public MuteRoomVoiceEvent(String muteValue) {
        this.muteValue = muteValue;
    }

    public String getMuteValue() {
        return muteValue;
    }
}
