package cn.v6.garnetro.bean;

import java.io.Serializable;

/**
 * 抢礼物活动的开始或结束
 */
public class GrabGiftEventBean implements Serializable {
}
