package cn.v6.garnetro.bean;

/**
 * 更新礼物数量
 */
public class UpdateGiftNumBean {

    private boolean empty;
    private String giftNumBeans;

    public boolean isEmpty() {
        return empty;
    }

    public String getGiftNumBeans() {
        return giftNumBeans;
    }
}
