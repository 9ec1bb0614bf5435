/*
 * Describes one gift sent in a room: sender and receiver values sit in parallel fields, and the
 * gift itself is in a nested ReceivingGiftInfo. Ids and room numbers are ints, so they read 0 when
 * absent. Names and identity values are strings, so they read null when absent. Both classes
 * implement Serializable, so a whole instance, content included, can go through Java
 * serialization.
 */
package cn.v6.voicechat.bean;

import java.io.Serializable;

/**
 * 房间里送出的一份礼物（typeID 201）：送礼人与收礼人（id、房间号、昵称、身份）和礼物内容。
 */
public class ReceivingGiftBean implements Serializable {
    /**
     * 礼物 id、数量与附言
     */
    public static class ReceivingGiftInfo implements Serializable {
        /**
         * With no setters, these values arrive only by reflective filling such as JSON parsing;
         * num stays 0 when the key is missing.
         */
        private String item;
        private int num;
        private String msg;

        public String getItem() {
            return item;
        }

        public int getNum() {
            return num;
        }

        public String getMsg() {
            return msg;
        }
    }

    private String typeID;
    private int fid;
    private int frid;
    private String from;
    private int tid;
    private int trid;
    private String to;
    private String fpriv;
    private String tpriv;
    /**
     * Null when the message has no gift body, so check it before reading item, num or msg.
     */
    private ReceivingGiftInfo content;

    public String getTypeID() {
        return typeID;
    }

    public void setTypeID(String typeID) {
        this.typeID = typeID;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public int getFrid() {
        return frid;
    }

    public void setFrid(int frid) {
        this.frid = frid;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public int getTrid() {
        return trid;
    }

    public void setTrid(int trid) {
        this.trid = trid;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getFpriv() {
        return fpriv;
    }

    public void setFpriv(String fpriv) {
        this.fpriv = fpriv;
    }

    public String getTpriv() {
        return tpriv;
    }

    public void setTpriv(String tpriv) {
        this.tpriv = tpriv;
    }

    public ReceivingGiftInfo getContent() {
        return content;
    }

    public void setContent(ReceivingGiftInfo content) {
        this.content = content;
    }
}
