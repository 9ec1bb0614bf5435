package cn.v6.garnetro.v6library.bean;

/**
 * 我的页面中的游戏
 */
public class MineGameBean {
}
