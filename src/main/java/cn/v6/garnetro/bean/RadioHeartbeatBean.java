package cn.v6.garnetro.bean;

/**
 * 语音房心跳
 */
public class RadioHeartbeatBean {
}
