/*
 * Holds one match-honor entry of the card content as three plain strings: icon, title and count.
 * Each is read and written through its own getter and setter, and the count stays a string.
 */
package cn.v6.infocard.entity;

import java.io.Serializable;

/**
 * 资料卡接口content的一节: 赛事荣誉: 图标, 称号, 荣誉项数. 资料卡内容打包时以序列化传递.
 */
public class UserMatchHonorInfo implements Serializable {
    private String icon;
    private String title;
    private String num;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
