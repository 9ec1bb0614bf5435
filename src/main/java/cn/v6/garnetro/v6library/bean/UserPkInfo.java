package cn.v6.garnetro.v6library.bean;

/**
 * 用户 PK 信息: 战力 nums, 组队 PK 中所在的队 group
 */
public class UserPkInfo {

    private String uid;
    private String alias;
    private String nums;
    private String group;

    public String getUid() {
        return uid;
    }

    public String getAlias() {
        return alias;
    }

    public String getNums() {
        return nums;
    }

    public String getGroup() {
        return group;
    }
}
