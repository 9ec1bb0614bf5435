/*
 * Immutable bus event; ruid is set once in the constructor and never changes.
 */
package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * H5 请求退出房间, ruid 为房间主播
 */
public class ExitRoomEvent extends BaseEvent {

    private final String ruid;

    public ExitRoomEvent(String ruid) {
        this.ruid = ruid;
    }

    public String getRuid() {
        return ruid;
    }
}
