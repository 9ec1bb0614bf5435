/*
 * Socket message on BaseMsg naming a gift to swap out and the gift that replaces it, both as
 * string ids with getters and setters. WrapRoomInfo keeps a list of these as the room's gift
 * replacement config.
 */
package com.v6.room.bean;

import com.common.bus.BaseMsg;

/**
 * 房间里一个礼物被另一个礼物替换
 */
public class ReplaceGiftIdBean extends BaseMsg {

    /**
     * 被替换的礼物
     */
    private String oldGiftId;
    /**
     * 替换成的礼物
     */
    private String newGiftId;

    public String getOldGiftId() {
        return oldGiftId;
    }

    public void setOldGiftId(String oldGiftId) {
        this.oldGiftId = oldGiftId;
    }

    public String getNewGiftId() {
        return newGiftId;
    }

    public void setNewGiftId(String newGiftId) {
        this.newGiftId = newGiftId;
    }
}
