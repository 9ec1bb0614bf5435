/*
 * Carries the push's room id, a user id and a message text as strings, each with a plain getter
 * and setter.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 相亲房切换私密房推送
 */
public class MultiChangePrivateBean implements Serializable {
    private String rid;
    private String uid;
    private String msg;

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
