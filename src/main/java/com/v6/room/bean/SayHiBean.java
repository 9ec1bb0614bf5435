/*
 * Holds the greeting text for room entry in one field, with a getter and setter.
 */
package com.v6.room.bean;

import java.io.Serializable;

/**
 * 进房打招呼的文案
 */
public class SayHiBean implements Serializable {

    /**
     * 打招呼的文字
     */
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
