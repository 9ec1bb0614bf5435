/*
 * Read-only holder for chat payment settings: two int values and an award amount kept as a String
 * that is never parsed here.
 */
package cn.v6.garnetro.v6library.bean;

/**
 * 交友聊天设置
 */
public class LoveChat {

    private int usePayApi;
    private int xiuUsePay;
    private String chatAwardMoney;

    public int getUsePayApi() {
        return usePayApi;
    }

    public int getXiuUsePay() {
        return xiuUsePay;
    }

    public String getChatAwardMoney() {
        return chatAwardMoney;
    }
}
