/*
 * One-method listener signalled when a flight run ends.
 */
package cn.v6.garnetro.game.takeyoufly;

/**
 * "带你飞"一次飞行放完(TYFGameAction 的飞行线程)
 */
public interface TYFGameCallBack {

    void onGameOver();
}
