/*
 * Pairs the room-naming socket bean with roomNameBean, which is held as a raw string. Both are set
 * together in the one constructor and are only read afterwards.
 */
package cn.v6.garnetro.event;

import cn.v6.garnetro.v6library.bean.RoomNameInfoSocketBean;
import com.common.bus.BaseEvent;

/**
 * 房间冠名信息
 */
public class GetRoomNameInfoEvent extends BaseEvent {

    private RoomNameInfoSocketBean bean;
    private String roomNameBean;

    public GetRoomNameInfoEvent(RoomNameInfoSocketBean bean, String roomNameBean) {
        this.bean = bean;
        this.roomNameBean = roomNameBean;
    }

    public RoomNameInfoSocketBean getBean() {
        return bean;
    }

    public String getRoomNameBean() {
        return roomNameBean;
    }
}
