/*
 * Holds one user found by search: uid, alias, avatar picuser, room rid, a friend flag and a wealth
 * rank. Every field is a string passed through its getter and setter.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索到的用户
 */
public class UserBean implements Serializable {
    private String uid;
    private String alias;
    private String picuser;
    private String rid;
    /**
     * isFriend is a string flag rather than a boolean, so it must be compared as text.
     */
    private String isFriend;
    /**
     * wealthrank is also a string, so a numeric comparison needs parsing first.
     */
    private String wealthrank;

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

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(String isFriend) {
        this.isFriend = isFriend;
    }

    public String getWealthrank() {
        return wealthrank;
    }

    public void setWealthrank(String wealthrank) {
        this.wealthrank = wealthrank;
    }
}
