/*
 * Serializable pair of a room id and a user id as Strings, readable only.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

/**
 * 房间信息
 */
public class RoomInfo implements Serializable {

    private String rid;
    private String uid;

    public String getRid() {
        return rid;
    }

    public String getUid() {
        return uid;
    }
}
