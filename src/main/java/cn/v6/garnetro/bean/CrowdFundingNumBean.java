/*
 * Serializable holder of the crowdfunding count, kept as a string so callers parse it themselves.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;

/**
 * 粉丝团众筹人数的变化
 */
public class CrowdFundingNumBean implements Serializable {

    /**
     * 众筹人数
     */
    private String num;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
