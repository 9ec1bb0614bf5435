package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

/**
 * 房间号的特效
 */
public class RoomIdEffect implements Serializable {
}
