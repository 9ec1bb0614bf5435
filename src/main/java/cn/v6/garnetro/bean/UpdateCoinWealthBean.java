/*
 * A BaseMsg subtype carrying balance and wealth strings with setters. Its gid has only a getter,
 * so it is filled by reflection or deserialization.
 */
package cn.v6.garnetro.bean;

import com.common.bus.BaseMsg;

/**
 * 当前用户的六币和财富值变化
 */
public class UpdateCoinWealthBean extends BaseMsg {

    /**
     * 六币余额
     */
    private String coin6;
    /**
     * 财富值
     */
    private String wealth;
    private String gid;

    public String getCoin6() {
        return coin6;
    }

    public void setCoin6(String coin6) {
        this.coin6 = coin6;
    }

    public String getWealth() {
        return wealth;
    }

    public void setWealth(String wealth) {
        this.wealth = wealth;
    }

    public String getGid() {
        return gid;
    }
}
