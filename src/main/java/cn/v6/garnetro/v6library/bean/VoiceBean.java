/*
 * Read-only fields of a voice room. Every field is a String, isGuildRoom included, so callers
 * compare its text rather than read a boolean.
 */
package cn.v6.garnetro.v6library.bean;

/**
 * 语音房
 */
public class VoiceBean {

    private String isGuildRoom;
    private String gid;
    private String sid;
    private String alias;
    private String picuser;

    public String getIsGuildRoom() {
        return isGuildRoom;
    }

    public String getGid() {
        return gid;
    }

    public String getSid() {
        return sid;
    }

    public String getAlias() {
        return alias;
    }

    public String getPicuser() {
        return picuser;
    }
}
