/*
 * Serializable holder of one box-type String. Compare it with equals; it reads null until set.
 */
package com.v6.room.bean;

import java.io.Serializable;

/**
 * 幸运宝箱的类型变化
 */
public class LuckyBoxTypeBean implements Serializable {

    /**
     * 宝箱类型
     */
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
