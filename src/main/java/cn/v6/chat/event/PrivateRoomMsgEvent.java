/*
 * Wraps one private RoommsgBean received in the room so it can be posted as an event to the
 * private chat dialog.
 */
package cn.v6.chat.event;

import com.common.bus.BaseEvent;

import cn.v6.garnetro.v6library.bean.RoommsgBean;

/**
 * 房间里收到的一条私聊消息, 交给房间的私聊弹窗
 */
public class PrivateRoomMsgEvent extends BaseEvent {
    private final RoommsgBean roomMsgBean;

    public PrivateRoomMsgEvent(RoommsgBean roomMsgBean) {
        this.roomMsgBean = roomMsgBean;
    }

    public RoommsgBean getRoomMsgBean() {
        return roomMsgBean;
    }
}
