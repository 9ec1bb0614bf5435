/*
 * Adds no fields or behavior; being a distinct subtype lets bus subscribers tell this gift send
 * apart from other room router events.
 */
package cn.v6.sixroom.lotterygame.event;

import com.v6.room.event.RoomRouterEvent;

/**
 * 按房间的送礼路由真正送出礼物(字段同 RoomRouterEvent)
 */
public class LotterRealSendGiftEvent extends RoomRouterEvent {

    public LotterRealSendGiftEvent(String router, String paramId, String num, String gid, String attach, String tuid, String from) {
        super(router, paramId, num, gid, attach, tuid, from);
    }
}
