/*
 * Immutable bus event whose single flag is fixed when the event is created.
 */
package cn.v6.sixroom.sglistmodule.event;

import com.common.bus.BaseEvent;

/**
 * 房间的视频层播放状态变化: isLive 为 false 时直播已结束
 */
public class LiveStateEvent extends BaseEvent {

    private final boolean isLive;

    public LiveStateEvent(boolean isLive) {
        this.isLive = isLive;
    }

    public boolean isLive() {
        return isLive;
    }
}
