package cn.v6.garnetro.bean;

/**
 * 推荐直播
 */
public class RecomLiveBean {
}
