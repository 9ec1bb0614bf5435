package cn.v6.garnetro.v6library.bean;

/**
 * 私信中证书分享的内容
 */
public class RShareBean {
}
