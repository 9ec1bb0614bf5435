/*
 * Groups an official room's settings: a flag for showing the program's remaining time, and the
 * ticket prop's name and image URL.
 */
package com.v6.room.bean;

import java.io.Serializable;

/**
 * 官方房间的配置
 */
public class OfficialRoomConfBean implements Serializable {

    /**
     * "1" 显示节目剩余时间
     */
    private String showRemainTime;

    public String getShowRemainTime() {
        return showRemainTime;
    }

    public void setShowRemainTime(String showRemainTime) {
        this.showRemainTime = showRemainTime;
    }

    /**
     * 官方房间的门票道具: 名字和图片
     */
    private String ticketPropName;
    /**
     * Read-only like ticketPropName; of the three fields only showRemainTime has a setter.
     */
    private String ticketPropUrl;

    public String getTicketPropName() {
        return ticketPropName;
    }

    public String getTicketPropUrl() {
        return ticketPropUrl;
    }
}
