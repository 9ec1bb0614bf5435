/*
 * One user in a mic-link user list, carrying only a uid string.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

/**
 * 连麦中的用户
 */
public class CallUserListBean implements Serializable {

    private String uid;

    public String getUid() {
        return uid;
    }
}
