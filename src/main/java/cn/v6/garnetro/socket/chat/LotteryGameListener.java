/*
 * Registered by setLotteryGameListener; LotteryGameManager calls onLotteryGameList for typeID 1642
 * and onLotteryGame otherwise.
 */
package cn.v6.garnetro.socket.chat;

import cn.v6.garnetro.bean.LotteryGameBean;
import cn.v6.garnetro.bean.LotteryGameGetBean;

/**
 * 房间抽奖游戏的 socket 消息: 一局抽奖开始或开奖, 房间里正在进行的抽奖(取抽奖游戏的应答)
 */
public interface LotteryGameListener {

    void onLotteryGame(LotteryGameBean bean);

    void onLotteryGameList(LotteryGameGetBean bean);
}
