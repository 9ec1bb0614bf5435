package cn.v6.garnetro.bean;

/**
 * 全站广播
 */
public class BroadcastBean {
}
