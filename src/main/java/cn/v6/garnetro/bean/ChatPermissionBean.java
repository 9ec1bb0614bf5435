package cn.v6.garnetro.bean;

/**
 * 聊天权限
 */
public class ChatPermissionBean {
}
