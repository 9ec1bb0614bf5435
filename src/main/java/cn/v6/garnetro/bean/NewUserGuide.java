/*
 * Read-only bank and hot strings, null unless filled from outside.
 */
package cn.v6.garnetro.bean;

/**
 * 新用户引导
 */
public class NewUserGuide {

    private String bank;
    private String hot;

    public String getBank() {
        return bank;
    }

    public String getHot() {
        return hot;
    }
}
