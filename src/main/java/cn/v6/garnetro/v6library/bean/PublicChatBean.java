/*
 * Read-only public chat message. A from side (fid, frid, from, fpriv) is mirrored by a to side
 * (toid, torid, to, tpriv), plus content, typeId and a time tm. Every value, the time included, is
 * a String, so numeric use needs parsing by the caller.
 */
package cn.v6.garnetro.v6library.bean;

/**
 * 公聊消息
 */
public class PublicChatBean {

    private String content;
    private String fid;
    private String frid;
    private String from;
    private String tm;
    private String to;
    private String toid;
    private String torid;
    private String typeId;
    private String fpriv;
    private String tpriv;

    public String getContent() {
        return content;
    }

    public String getFid() {
        return fid;
    }

    public String getFrid() {
        return frid;
    }

    public String getFrom() {
        return from;
    }

    public String getTm() {
        return tm;
    }

    public String getTo() {
        return to;
    }

    public String getToid() {
        return toid;
    }

    public String getTorid() {
        return torid;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getFpriv() {
        return fpriv;
    }

    public String getTpriv() {
        return tpriv;
    }
}
