/*
 * A Serializable pair of strings, so it can be passed in a Bundle or an Intent. Both strings stay
 * null until set.
 */
package com.v6.room.bean;

import java.io.Serializable;

/**
 * 主播黑屏时的提示
 */
public class BlackScreenBean implements Serializable {

    /**
     * 提示文字
     */
    private String msg;
    /**
     * 黑屏结束时间
     */
    private String endtm;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * endtm is a String, so callers must parse it before comparing times.
     */
    public String getEndtm() {
        return endtm;
    }

    public void setEndtm(String endtm) {
        this.endtm = endtm;
    }
}
