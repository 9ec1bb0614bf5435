/*
 * One user on a video co-host seat. Only uid is set by the constructor and it is final. The queue
 * fields, room id, name, avatar, flag, anchor fuid and type, have no setters, so they keep their
 * defaults unless the bean is filled from data.
 */
package cn.v6.callv2.bean;

import java.io.Serializable;

/**
 * 视频连麦麦位上的一个用户; 在麦序里时还有他的房间号、昵称、头像, flag ("0" 排麦, "1" 连麦中,
 * "-1" 被邀请还没有回应), 房间的主播 fuid, type (0 麦序, 1 最近邀请)
 */
public class V6ConnectSeatUserInfo implements Serializable {

    private final String uid;
    private String rid;
    private String alias;
    private String picuser;
    private String flag;
    private String fuid;
    /**
     * An int, unlike flag, which is a string; 0 is the queue and 1 is recent invites.
     */
    private int type;

    public V6ConnectSeatUserInfo(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public String getRid() {
        return rid;
    }

    public String getAlias() {
        return alias;
    }

    public String getPicuser() {
        return picuser;
    }

    public String getFlag() {
        return flag;
    }

    public String getFuid() {
        return fuid;
    }

    public int getType() {
        return type;
    }
}
