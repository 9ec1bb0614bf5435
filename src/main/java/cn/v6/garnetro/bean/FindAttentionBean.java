package cn.v6.garnetro.bean;

/**
 * 发现页中关注的用户
 */
public class FindAttentionBean {

    private String uid;

    public String getUid() {
        return uid;
    }
}
