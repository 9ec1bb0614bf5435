package cn.v6.garnetro.bean;

/**
 * 我的粉丝
 */
public class MineFansBean {
}
