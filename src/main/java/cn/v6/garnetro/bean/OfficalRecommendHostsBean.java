package cn.v6.garnetro.bean;

/**
 * 官方推荐主播
 */
public class OfficalRecommendHostsBean {
}
