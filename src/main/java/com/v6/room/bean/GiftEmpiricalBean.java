/*
 * A Serializable count-and-description pair. num is an int, so an unset count reads 0 rather than
 * null.
 */
package com.v6.room.bean;

import java.io.Serializable;

/**
 * 全部送出时的数量与说明
 */
public class GiftEmpiricalBean implements Serializable {

    private int num;
    private String desc;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
