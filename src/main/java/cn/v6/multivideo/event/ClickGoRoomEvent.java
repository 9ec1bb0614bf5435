/*
 * Bus event naming the room id and anchor uid to jump to, held in two public final fields.
 */
package cn.v6.multivideo.event;

import com.common.bus.BaseEvent;

/**
 * 语音房里点了另一个房间(房间号 rid, 主播 uid), 要跳过去
 */
public class ClickGoRoomEvent extends BaseEvent {

    public final String rid;
    public final String uid;

    public ClickGoRoomEvent(String rid, String uid) {
        this.rid = rid;
        this.uid = uid;
    }
}
