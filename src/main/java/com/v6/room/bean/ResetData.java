/*
 * Immutable value holder: the constructor writes rid, uid and simpleRoomBean once into final
 * fields, and only getters follow.
 */
package com.v6.room.bean;

import cn.v6.garnetro.v6library.bean.SimpleRoomBean;

/**
 * 切换到另一个房间: 房间号、主播 uid 和进房带的房间简要信息(可为空)
 */
public class ResetData {

    private final String rid;
    private final String uid;
    private final SimpleRoomBean simpleRoomBean;

    /**
     * Stores the arguments without checks, so a null rid, uid or room bean is kept exactly as
     * given.
     */
    public ResetData(String rid, String uid, SimpleRoomBean simpleRoomBean) {
        this.rid = rid;
        this.uid = uid;
        this.simpleRoomBean = simpleRoomBean;
    }

    public String getRid() {
        return rid;
    }

    public String getUid() {
        return uid;
    }

    public SimpleRoomBean getSimpleRoomBean() {
        return simpleRoomBean;
    }
}
