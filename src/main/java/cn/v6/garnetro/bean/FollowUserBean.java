/*
 * Read-only followed user, reduced to the uid alone.
 */
package cn.v6.garnetro.bean;

/**
 * 关注的用户
 */
public class FollowUserBean {

    private String uid;

    public String getUid() {
        return uid;
    }
}
