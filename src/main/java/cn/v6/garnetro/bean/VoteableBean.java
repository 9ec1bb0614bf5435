package cn.v6.garnetro.bean;

/**
 * 可投票信息
 */
public class VoteableBean {
}
