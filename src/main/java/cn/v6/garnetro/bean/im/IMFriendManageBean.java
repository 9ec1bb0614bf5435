package cn.v6.garnetro.bean.im;

/**
 * 私信好友管理
 */
public class IMFriendManageBean {
}
