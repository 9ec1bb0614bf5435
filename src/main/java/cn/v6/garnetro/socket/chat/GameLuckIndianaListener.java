/*
 * One listener object serves typeIDs 1611, 1612 and 1613, because setGameLuckIndianaListener maps
 * each type to its own receiver class but stores the same listener.
 */
package cn.v6.garnetro.socket.chat;

import cn.v6.garnetro.bean.GameLuckIndianaInitBean;
import cn.v6.garnetro.bean.GameLuckIndianaResultBean;

import java.util.Map;

/**
 * 游戏房"幸运夺宝"的 socket 消息: 新的一期开始, 各期已买的份数, 一期开奖
 */
public interface GameLuckIndianaListener {

    void onNotifyGameStart(GameLuckIndianaInitBean bean);

    void onNotifyGameBuyNum(Map<String, String> buyNums);

    void onNotifyGameEnd(GameLuckIndianaResultBean bean);
}
