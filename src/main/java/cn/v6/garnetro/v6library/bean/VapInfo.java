package cn.v6.garnetro.v6library.bean;

/**
 * 礼物的 vap 动画信息, 随送礼消息原样传给礼物动画
 */
public class VapInfo {
}
