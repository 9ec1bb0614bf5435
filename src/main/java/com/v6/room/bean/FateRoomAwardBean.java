/*
 * Serializable result of one prize, with its icon and its count both kept as Strings.
 */
package com.v6.room.bean;

import java.io.Serializable;

/**
 * 缘分房间的领奖结果
 */
public class FateRoomAwardBean implements Serializable {

    /**
     * 奖品图标
     */
    private String icon;
    /**
     * 奖品数量
     */
    private String num;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * num is text, so parse it before arithmetic. Integer.parseInt throws NumberFormatException on
     * non-digits.
     */
    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
