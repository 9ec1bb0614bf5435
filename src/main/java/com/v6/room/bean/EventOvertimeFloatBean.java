/*
 * Serializable holder of one H5 URL string for the overtime float. It reads null until set.
 */
package com.v6.room.bean;

import java.io.Serializable;

/**
 * 活动加时浮层
 */
public class EventOvertimeFloatBean implements Serializable {

    /**
     * 浮层 H5 地址
     */
    private String floaturl;

    public String getFloaturl() {
        return floaturl;
    }

    public void setFloaturl(String floaturl) {
        this.floaturl = floaturl;
    }
}
