package cn.v6.garnetro.bean;

/**
 * 飞机游戏时间
 */
public class GamePlaneTimeBean {
}
