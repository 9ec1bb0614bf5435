/*
 * Wraps a single canrecommend flag, which is false unless set from outside.
 */
package cn.v6.garnetro.bean;

/**
 * 游戏列表
 */
public class GameListBean {

    private boolean canrecommend;

    public boolean isCanrecommend() {
        return canrecommend;
    }
}
