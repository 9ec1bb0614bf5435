/*
 * Mutable bean for one sofa seat, every field a string with a getter and setter. It holds the seat
 * number, the seated user's uid, alias and avatar, an event code and a countdown end time.
 * RoomParamInfoBean keeps these in a map keyed by seat number.
 */
package com.v6.room.bean;

import java.io.Serializable;

/**
 * 一个沙发座位: 坐着的用户和占座的结束时间
 */
public class SofaBean implements Serializable {

    /**
     * 座位号
     */
    private String site;
    /**
     * 坐着的用户
     */
    private String uid;
    /**
     * 用户昵称
     */
    private String alias;
    /**
     * 用户头像
     */
    private String picuser;
    /**
     * 事件: "3" 为抢座倒计时
     */
    private String eid;
    /**
     * 倒计时结束时间(秒)
     */
    private String endtm;

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getPicuser() {
        return picuser;
    }

    public void setPicuser(String picuser) {
        this.picuser = picuser;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    /**
     * An end time in seconds kept as text, so the time left is the parsed value minus the current
     * time in seconds. For example, endtm "1000" at now 990 leaves 10 seconds.
     */
    public String getEndtm() {
        return endtm;
    }

    public void setEndtm(String endtm) {
        this.endtm = endtm;
    }
}
