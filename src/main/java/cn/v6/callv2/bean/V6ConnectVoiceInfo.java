/*
 * One user in voice co-hosting. Both flag and sound are strings, so compare them with equals
 * against "0" or "1", not as numbers.
 */
package cn.v6.callv2.bean;

import java.io.Serializable;

/**
 * 语音连麦的一位用户: flag 为 "0" 时在排麦, "1" 时连麦中; sound 为 "1" 时开着声音
 */
public class V6ConnectVoiceInfo implements Serializable {
    private String uid;
    /**
     * 用户自己的房间号
     */
    private String rid;
    private String alias;
    private String picuser;
    private String flag;
    /**
     * "1" means the user's sound is on; any other value, including null, means it is not.
     */
    private String sound;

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

    public String getSound() {
        return sound;
    }
}
