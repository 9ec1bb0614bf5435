/*
 * Immutable bus event carrying the pull stream URL once the room game goes live; set once.
 */
package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * 房间游戏开播, rtmpURL 为拉流地址
 */
public class RoomGameStateLiveEvent extends BaseEvent {

    private final String rtmpURL;

    public RoomGameStateLiveEvent(String rtmpURL) {
        this.rtmpURL = rtmpURL;
    }

    public String getRtmpURL() {
        return rtmpURL;
    }
}
