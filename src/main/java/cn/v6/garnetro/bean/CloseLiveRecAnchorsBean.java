package cn.v6.garnetro.bean;

/**
 * 关播后推荐的主播
 */
public class CloseLiveRecAnchorsBean {
}
