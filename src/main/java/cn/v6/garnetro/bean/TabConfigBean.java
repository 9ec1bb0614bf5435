package cn.v6.garnetro.bean;

/**
 * 标签页配置
 */
public class TabConfigBean {
}
