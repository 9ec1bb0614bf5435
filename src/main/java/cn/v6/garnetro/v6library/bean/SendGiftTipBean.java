package cn.v6.garnetro.v6library.bean;

/**
 * 送礼提示
 */
public class SendGiftTipBean {

    private String subMsg;
    private String bubbleMsg;
    private String gift;
    private String msg;

    public String getSubMsg() {
        return subMsg;
    }

    public String getBubbleMsg() {
        return bubbleMsg;
    }

    public String getGift() {
        return gift;
    }

    public String getMsg() {
        return msg;
    }
}
