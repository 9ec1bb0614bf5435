package cn.v6.garnetro.bean.im;

import java.io.Serializable;

/**
 * 视频聊订单
 */
public class VideoChatOrderbean implements Serializable {
}
