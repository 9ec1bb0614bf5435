/*
 * Mutable string holder for a super fireworks notice. Each setter stores its argument and each
 * getter returns it unchanged, with no checks. A fresh instance has all five fields null.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;

/**
 * 超级烟花: 点燃的用户、所在房间和背景
 */
public class SuperFireworksBean implements Serializable {

    /**
     * 点燃的用户
     */
    private String uname;
    /**
     * 房间主播昵称
     */
    private String localname;
    /**
     * 房间号
     */
    private String localrid;
    /**
     * 主播 uid
     */
    private String localuid;
    /**
     * 背景图
     */
    private String bg;

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getLocalname() {
        return localname;
    }

    public void setLocalname(String localname) {
        this.localname = localname;
    }

    /**
     * The room id stays a string and is neither parsed nor checked here.
     */
    public String getLocalrid() {
        return localrid;
    }

    public void setLocalrid(String localrid) {
        this.localrid = localrid;
    }

    public String getLocaluid() {
        return localuid;
    }

    public void setLocaluid(String localuid) {
        this.localuid = localuid;
    }

    public String getBg() {
        return bg;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }
}
