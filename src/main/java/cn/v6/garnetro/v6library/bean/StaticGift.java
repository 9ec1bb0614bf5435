/*
 * An immutable wrapper around a single Gift that is fixed when the wrapper is built.
 */
package cn.v6.garnetro.v6library.bean;

/**
 * 没有动画资源的礼物, 以静态图片展示
 */
public class StaticGift {

    private final Gift gift;

    public StaticGift(Gift gift) {
        this.gift = gift;
    }

    public Gift getGift() {
        return gift;
    }
}
