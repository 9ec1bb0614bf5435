package cn.v6.garnetro.bean.im;

/**
 * 群成员列表
 */
public class ImGroupUserListBean {
}
