package cn.v6.garnetro.bean;

import java.io.Serializable;

/**
 * 房间小玩法游戏的开始/结束, 由 socket 下发
 */
public class MiniGameBean implements Serializable {
}
