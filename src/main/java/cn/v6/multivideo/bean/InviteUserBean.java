/*
 * Serializable, read-only holder of one invite: sender uid, alias and picture, room id rid, text
 * msg and an int typeId.
 */
package cn.v6.multivideo.bean;

import java.io.Serializable;

/**
 * 语音房群邀（IM 消息 351）：谁在哪个房间邀请大家进房
 */
public class InviteUserBean implements Serializable {

    /**
     * A primitive, so an absent typeId reads 0.
     */
    private int typeId;
    private String uid;
    private String rid;
    private String alias;
    private String picuser;
    private String msg;

    public int getTypeId() {
        return typeId;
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

    public String getMsg() {
        return msg;
    }
}
