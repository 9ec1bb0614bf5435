/*
 * Read-only holder of a single uid string, which is null when unset.
 */
package cn.v6.garnetro.bean.im;

/**
 * 私信客服用户
 */
public class ImServeUser {

    private String uid;

    public String getUid() {
        return uid;
    }
}
