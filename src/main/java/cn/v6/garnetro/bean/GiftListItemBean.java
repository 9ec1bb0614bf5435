package cn.v6.garnetro.bean;

/**
 * 礼物列表项
 */
public class GiftListItemBean {
}
