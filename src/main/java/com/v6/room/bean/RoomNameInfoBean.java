package com.v6.room.bean;

/**
 * 语音房冠名的 socket 消息 (typeID 1845) 与房间信息里的冠名: 当前的冠名, total 为冠名者送出的冠名礼物的六币总数,
 * 消息的 msg 为各麦位的冠名
 */
public class RoomNameInfoBean extends MicRoomNameBean {

    private String total;

    public String getTotal() {
        return total;
    }
}
