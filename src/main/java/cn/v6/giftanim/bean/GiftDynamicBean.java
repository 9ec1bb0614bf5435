/*
 * An immutable holder for one Gift, set in the constructor and read back through getGift.
 */
package cn.v6.giftanim.bean;

import cn.v6.garnetro.v6library.bean.Gift;

/**
 * 动画队列中的一个礼物
 */
public class GiftDynamicBean {
    private final Gift gift;

    public GiftDynamicBean(Gift gift) {
        this.gift = gift;
    }

    public Gift getGift() {
        return gift;
    }
}
