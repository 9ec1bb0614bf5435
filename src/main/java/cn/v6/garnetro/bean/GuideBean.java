package cn.v6.garnetro.bean;

/**
 * 引导信息
 */
public class GuideBean {
}
