/*
 * One quick-speak phrase, stored in the single field m with a getter and setter.
 */
package com.v6.room.bean;

import java.io.Serializable;

/**
 * 快捷发言的一条: 点一下就把这句话发到公聊
 */
public class QuickSpeakBean implements Serializable {

    /**
     * 发言内容
     */
    private String m;

    public String getM() {
        return m;
    }

    public void setM(String m) {
        this.m = m;
    }
}
