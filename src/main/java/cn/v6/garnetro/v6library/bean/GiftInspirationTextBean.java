package cn.v6.garnetro.v6library.bean;

/**
 * 送礼时的灵感文案
 */
public class GiftInspirationTextBean {
}
