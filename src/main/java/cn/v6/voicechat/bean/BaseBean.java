/*
 * Holds the response's flag string in a serializable base class, with a plain getter and setter.
 */
package cn.v6.voicechat.bean;

import java.io.Serializable;

/**
 * 语聊应答实体的共同基类：应答里的 flag。
 */
public class BaseBean implements Serializable {
    private String flag;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
