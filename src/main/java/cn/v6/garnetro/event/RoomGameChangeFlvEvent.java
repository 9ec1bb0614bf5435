/*
 * Immutable bus event carrying the new stream URL to pull when the room game switches.
 */
package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * 房间游戏切换拉流地址
 */
public class RoomGameChangeFlvEvent extends BaseEvent {

    private final String url;

    public RoomGameChangeFlvEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
