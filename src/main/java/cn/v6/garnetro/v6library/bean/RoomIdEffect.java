package cn.v6.garnetro.v6library.bean;

/**
 * 房间号的特效
 */
public class RoomIdEffect {
}
