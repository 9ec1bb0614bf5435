/*
 * A read-only, Serializable holder of another user's uid, rid and alias, filled by reflection.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

/**
 * 目标用户信息
 */
public class TUserInfo implements Serializable {

    private String uid;
    private String rid;
    private String alias;

    public String getUid() {
        return uid;
    }

    public String getRid() {
        return rid;
    }

    public String getAlias() {
        return alias;
    }
}
