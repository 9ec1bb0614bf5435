package cn.v6.garnetro.v6library.bean;

/**
 * 勋章(道具)信息
 */
public class Badge {
}
