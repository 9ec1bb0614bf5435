package cn.v6.garnetro.bean;

/**
 * 幸运夺宝参与用户
 */
public class GameLuckIndianaUserBean {
}
