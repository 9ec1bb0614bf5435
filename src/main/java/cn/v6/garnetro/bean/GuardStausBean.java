package cn.v6.garnetro.bean;

/**
 * 守护状态
 */
public class GuardStausBean {
}
