package cn.v6.garnetro.bean;

/**
 * 星光数
 */
public class StarlightCount {
}
