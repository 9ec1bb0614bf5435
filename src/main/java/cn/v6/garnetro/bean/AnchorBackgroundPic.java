package cn.v6.garnetro.bean;

/**
 * 主播背景图
 */
public class AnchorBackgroundPic {
}
