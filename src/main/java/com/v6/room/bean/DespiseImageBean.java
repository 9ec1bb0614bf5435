/*
 * A Serializable name-and-stype pair. Because it is Serializable, a whole list of these can travel
 * as one argument.
 */
package com.v6.room.bean;

import java.io.Serializable;

/**
 * 鄙视图片: 名称和发送时用的类型 stype; 资料卡把列表整个放进参数里传给管理面板
 */
public class DespiseImageBean implements Serializable {

    private String name;
    private String stype;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * stype is a String, so compare it with equals and not ==.
     */
    public String getStype() {
        return stype;
    }

    public void setStype(String stype) {
        this.stype = stype;
    }
}
