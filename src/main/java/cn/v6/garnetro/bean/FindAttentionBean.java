/*
 * Read-only entry for one followed user on the discover page: uid, alias and message, with no
 * setters.
 */
package cn.v6.garnetro.bean;

/**
 * 发现页中关注的用户: 昵称和最新动态
 */
public class FindAttentionBean {

    private String uid;
    private String alias;
    private String msg;

    public String getUid() {
        return uid;
    }

    public String getAlias() {
        return alias;
    }

    public String getMsg() {
        return msg;
    }
}
