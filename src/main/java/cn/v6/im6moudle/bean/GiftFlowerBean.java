/*
 * Holds a flower-received notice: the uid, a count num kept as a string, and a msg text. Callers
 * must parse num before doing arithmetic with it.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 获得鲜花推送
 */
public class GiftFlowerBean implements Serializable {
    private String uid;
    private String num;
    private String msg;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
