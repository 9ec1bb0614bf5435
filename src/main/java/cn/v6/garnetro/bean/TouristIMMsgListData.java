/*
 * Mutable, Serializable holder for one guest message. It has four strings with plain getters and
 * setters, and nothing is parsed or checked.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;

/**
 * 游客的一条私信
 */
public class TouristIMMsgListData implements Serializable {

    /**
     * 发信人
     */
    private String uid;
    /**
     * 发信人昵称
     */
    private String alias;
    /**
     * 内容
     */
    private String msg;
    /**
     * "0" 为未读
     */
    private String status;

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

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the raw string. Callers compare it themselves, since no read or unread boolean is
     * derived here.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
