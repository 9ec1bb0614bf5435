package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * 房间游戏切换拉流地址
 */
public class RoomGameChangeFlvEvent extends BaseEvent {

    private final String rtmpURL;

    public RoomGameChangeFlvEvent(String rtmpURL) {
        this.rtmpURL = rtmpURL;
    }

    public String getRtmpURL() {
        return rtmpURL;
    }
}
