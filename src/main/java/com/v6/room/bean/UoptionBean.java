/*
 * Anchor profile options nested in RoominfoBean: avatar URL, user type and live type as strings
 * with getters and setters, plus a colourful nick object that has only a getter.
 */
package com.v6.room.bean;

import cn.v6.garnetro.v6library.bean.ColourfulNickInfoBean;
import java.io.Serializable;

/**
 * 主播的资料选项: 头像、用户类型、直播类型
 */
public class UoptionBean implements Serializable {

    /**
     * 头像地址
     */
    private String picuser;
    /**
     * 用户类型, "1" 为官方
     */
    private String usertype;
    /**
     * 直播类型, 如 "52" 为彩票房
     */
    private String livetype;

    public String getPicuser() {
        return picuser;
    }

    public void setPicuser(String picuser) {
        this.picuser = picuser;
    }

    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    /**
     * Returned as text with no default, so it is null when never set.
     */
    public String getLivetype() {
        return livetype;
    }

    public void setLivetype(String livetype) {
        this.livetype = livetype;
    }

    /**
     * 主播的炫彩昵称
     */
    private ColourfulNickInfoBean cnInfo;

    /**
     * Getter only, so it is null unless the field was filled directly.
     */
    public ColourfulNickInfoBean getCnInfo() {
        return cnInfo;
    }
}
