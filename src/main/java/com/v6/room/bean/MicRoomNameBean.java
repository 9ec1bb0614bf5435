package com.v6.room.bean;

import com.common.bus.BaseMsg;

/**
 * 语音房的冠名: 房间 rid 由 uid (昵称 alias, 头像 picuser) 冠名, name 为冠名的名字
 */
public class MicRoomNameBean extends BaseMsg {

    private String rid;
    private String uid;
    private String alias;
    private String picuser;
    private String name;

    public String getRid() {
        return rid;
    }

    public String getUid() {
        return uid;
    }

    public String getAlias() {
        return alias;
    }

    public String getPicuser() {
        return picuser;
    }

    public String getName() {
        return name;
    }
}
