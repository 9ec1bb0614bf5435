/*
 * Serializable pair of a user id and a room id, both Strings and readable only.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

/**
 * 所在房间
 */
public class OnRoomBean implements Serializable {

    private String uid;
    private String rid;

    public String getUid() {
        return uid;
    }

    public String getRid() {
        return rid;
    }
}
