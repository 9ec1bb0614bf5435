package cn.v6.garnetro.ui.phone.game;

/**
 * "带你飞"的游戏区向页面要的: 在一个目的地下注(页面发给服务端, 能下注时为 true), 选中的门票
 */
public interface GameControlView {

    boolean requestBet(int destination);

    int getSelectTicket();
}
