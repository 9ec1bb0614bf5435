package cn.v6.garnetro.bean;

/**
 * 幸运夺宝购买数
 */
public class GameLuckIndianaBuyNumBean {
}
