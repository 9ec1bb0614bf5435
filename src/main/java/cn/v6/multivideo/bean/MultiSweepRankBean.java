/*
 * One row of the final ranking, shared by the progress and result messages. All fields are strings
 * without setters.
 */
package cn.v6.multivideo.bean;

import java.io.Serializable;

/**
 * 扫雷结束时的一名: 名次、用户和积分
 */
public class MultiSweepRankBean implements Serializable {

    /**
     * rank and integral are strings, so parse them before sorting numerically: as text "10" sorts
     * before "9".
     */
    private String rank;
    private String uid;
    private String alias;
    private String picuser;
    private String integral;

    public String getRank() {
        return rank;
    }

    public String getUid() {
        return uid;
    }

    public String getAlias() {
        return alias;
    }

    public String getPicuser() {
        return picuser;
    }

    public String getIntegral() {
        return integral;
    }
}
