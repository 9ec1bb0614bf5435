/*
 * Names the preselected gift: giftId is an int that reads 0 when absent, and typeId is text.
 */
package cn.v6.garnetro.v6library.bean;

/**
 * 默认选中的礼物
 */
public class DefaultGift {

    private int giftId;
    private String typeId;

    public int getGiftId() {
        return giftId;
    }

    public String getTypeId() {
        return typeId;
    }
}
