package io.rong.imkit.event;

import com.common.bus.BaseEvent;

public class OpenRoomEvent extends BaseEvent {

    private int contextHashcode;

    public OpenRoomEvent(int contextHashcode) {
        this.contextHashcode = contextHashcode;
    }

    public int getContextHashcode() {
        return contextHashcode;
    }

    public void setContextHashcode(int contextHashcode) {
        this.contextHashcode = contextHashcode;
    }
}
