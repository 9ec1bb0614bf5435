/*
 * Read-only stock entry: a gift id and a total, with the total kept as a String.
 */
package cn.v6.garnetro.v6library.bean;

/**
 * 库存礼物
 */
public class RepertoryBean {

    private String giftID;
    private String gifTotal;

    public String getGiftID() {
        return giftID;
    }

    public String getGifTotal() {
        return gifTotal;
    }
}
