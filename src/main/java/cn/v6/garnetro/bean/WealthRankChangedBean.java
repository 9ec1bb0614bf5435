/*
 * Mutable, Serializable pair of a user id and a rank, both strings. They are stored and returned
 * unchanged with no parsing, so comparing ranks is left to callers.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;

/**
 * 用户财富等级的变化
 */
public class WealthRankChangedBean implements Serializable {

    /**
     * 用户 uid
     */
    private String uid;
    /**
     * 新的财富等级
     */
    private String wealthrank;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getWealthrank() {
        return wealthrank;
    }

    public void setWealthrank(String wealthrank) {
        this.wealthrank = wealthrank;
    }
}
