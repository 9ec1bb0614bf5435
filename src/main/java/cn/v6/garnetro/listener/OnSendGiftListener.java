/*
 * The count arrives as an int in onSingalOfNum but as text in onGiftCount.
 */
package cn.v6.garnetro.listener;

/**
 * 礼物面板送礼的结果: 失败的提示, 选中的数量, 送出的礼物和数量
 */
public interface OnSendGiftListener {

    void processGifSendFail(String tip);

    void onSingalOfNum(int num);

    void onGiftCount(String giftCount, String num);
}
