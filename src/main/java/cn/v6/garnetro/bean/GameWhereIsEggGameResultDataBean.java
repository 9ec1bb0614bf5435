package cn.v6.garnetro.bean;

/**
 * 砸蛋游戏结果
 */
public class GameWhereIsEggGameResultDataBean {
}
