package cn.v6.garnetro.v6library.bean;

/**
 * 用户 PK 信息
 */
public class UserPkInfo {

    private String uid;

    public String getUid() {
        return uid;
    }
}
