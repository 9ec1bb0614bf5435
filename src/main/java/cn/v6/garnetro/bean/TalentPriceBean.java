/*
 * Read-only holder of one int price, which is 0 when unset.
 */
package cn.v6.garnetro.bean;

/**
 * 才艺可选的价格 (六币)
 */
public class TalentPriceBean {
    private int price;

    public int getPrice() {
        return price;
    }
}
