package cn.v6.garnetro.bean;

/**
 * 房间公告
 */
public class PublicNoticeBean {
}
