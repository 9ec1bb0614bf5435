package cn.v6.garnetro.bean;

import java.io.Serializable;

/**
 * 主播在房间里推荐的小视频
 */
public class SmallVideoInRoomBean implements Serializable {
}
