/*
 * Serializable holder of one H5 URL for the middle float. It reads null until set.
 */
package com.v6.room.bean;

import java.io.Serializable;

/**
 * 房间中部的活动浮层
 */
public class MiddleEventFloatBean implements Serializable {

    /**
     * 浮层 H5 地址
     */
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
