/*
 * Holds one mic seat entry with plain getters and setters. Every field except canClose is a
 * string, including the seat number and both volumes.
 */
package cn.v6.voicechat.bean;

import java.io.Serializable;

/**
 * 公会房间的一个麦位：座位号（"0" 接待位，"1" 到 "8"）、麦上用户（uid、昵称、头像）、是否开声、音量与本地音量、管理员能否把人抱下麦。
 */
public class MICListBean implements Serializable {
    private String seat;
    private String uid;
    private String alias;
    private String picuser;
    private String sound;
    private String volume;
    /**
     * The local volume is stored separately from volume, and neither value is read or changed by
     * this class.
     */
    private String locatVolume;
    /**
     * Defaults to false, so an entry whose flag was never set does not allow closing.
     */
    private boolean canClose;

    public String getSeat() {
        return seat;
    }

    public void setSeat(String seat) {
        this.seat = seat;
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

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getLocatVolume() {
        return locatVolume;
    }

    public void setLocatVolume(String locatVolume) {
        this.locatVolume = locatVolume;
    }

    public boolean isCanClose() {
        return canClose;
    }

    public void setCanClose(boolean canClose) {
        this.canClose = canClose;
    }
}
