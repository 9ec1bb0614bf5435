/*
 * Registered with setGamePlaneListener, one object receives typeIDs 1601 to 1603, each through its
 * own receiver class.
 */
package cn.v6.garnetro.socket.chat;

import cn.v6.garnetro.bean.GamePlaneEndBean;
import cn.v6.garnetro.bean.GamePlaneStartBean;

/**
 * 游戏房"带你飞"(飞机游戏)的 socket 消息: 一局开始、结束, 蓝宝石奖励
 */
public interface GamePlaneListener {

    void onNotifyGameStart(GamePlaneStartBean bean);

    void onNotifyGameEnd(GamePlaneEndBean bean);

    void onNotifySapphireAward(String money);
}
