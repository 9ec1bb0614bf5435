/*
 * Holds a live state message's type id and content as strings, with plain accessors, in a
 * serializable form.
 */
package cn.v6.voicechat.bean;

import java.io.Serializable;

/**
 * 房间直播状态变化（typeID 901）：消息类型与内容。
 */
public class LiveStateBean implements Serializable {
    private String typeID;
    private String content;

    public String getTypeID() {
        return typeID;
    }

    public void setTypeID(String typeID) {
        this.typeID = typeID;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
