/*
 * Serializable, mutable rank and msg strings; rank is text, so ordering or comparing it needs
 * parsing first.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;

/**
 * 主播人气排名
 */
public class PopularRankBean implements Serializable {

    /**
     * 排名
     */
    private String rank;
    /**
     * 提示文字
     */
    private String msg;

    public String getRank() {
        return rank;
    }

    /**
     * No validation is done; null is stored as given.
     */
    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
