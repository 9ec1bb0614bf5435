package cn.v6.garnetro.bean;

/**
 * 房间升级消息
 */
public class RoomUpgradeMsg {
}
