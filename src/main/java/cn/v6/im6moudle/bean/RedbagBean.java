/*
 * Keeps the card payload as two strings, the envelope id and its greeting, each with a getter and
 * setter.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;

/**
 * 贝壳红包消息(IM6:ConchMsg)的卡片内容: 红包 id 与祝福语
 */
public class RedbagBean implements Serializable {
    private String id;
    private String msg;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
