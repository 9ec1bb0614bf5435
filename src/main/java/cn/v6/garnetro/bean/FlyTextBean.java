package cn.v6.garnetro.bean;

/**
 * 飞屏消息
 */
public class FlyTextBean {
}
