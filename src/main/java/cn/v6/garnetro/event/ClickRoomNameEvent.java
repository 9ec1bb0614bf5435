/*
 * Fired when the room name is tapped, and carries the MicRoomNameBean that the receiver acts on.
 */
package cn.v6.garnetro.event;

import com.v6.room.bean.MicRoomNameBean;

import com.common.bus.BaseEvent;

/**
 * 点击房间名
 */
public class ClickRoomNameEvent extends BaseEvent {

    private final MicRoomNameBean bean;

    public ClickRoomNameEvent(MicRoomNameBean bean) {
        this.bean = bean;
    }

    public MicRoomNameBean getBean() {
        return bean;
    }
}
