/*
 * Holds the reply to claiming a conch red envelope: a status, the conch amount, a message, and the
 * sender's alias and picture, each kept as a plain string with a getter and setter.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 领取贝壳红包的结果
 */
public class IMGetSendRedEnvelopeBean implements Serializable {
    private String status;
    /**
     * The amount is held as a string, so a caller that needs a number must parse it first.
     */
    private String conchNum;
    private String msg;
    private String alias;
    private String picture;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getConchNum() {
        return conchNum;
    }

    public void setConchNum(String conchNum) {
        this.conchNum = conchNum;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
