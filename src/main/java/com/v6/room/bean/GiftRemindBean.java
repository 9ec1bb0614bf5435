/*
 * Getter-only bean: nothing in the class assigns its fields, so until they are filled from outside
 * the ints read 0 and the strings read null.
 */
package com.v6.room.bean;

import java.io.Serializable;

/**
 * 礼物分区的提醒: type 1 为红点, 2 为角标图片; status 1 为显示
 */
public class GiftRemindBean implements Serializable {

    private int typeId;
    /**
     * type is a String while typeId and status are ints, so test it with equals, as in
     * "1".equals(type).
     */
    private String type;
    private int status;
    private String imgUrl;

    public int getTypeId() {
        return typeId;
    }

    public String getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
