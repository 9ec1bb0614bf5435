package cn.v6.garnetro.bean;

/**
 * 成神消息
 */
public class BecomeGodBean {
}
