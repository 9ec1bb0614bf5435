package cn.v6.garnetro.v6library.bean;

/**
 * 连麦中的用户
 */
public class CallUserListBean {

    private String uid;

    public String getUid() {
        return uid;
    }
}
