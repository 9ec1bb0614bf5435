/*
 * Serializable holder of three text lines with getters only, so any line may be null and needs a
 * check before display.
 */
package com.v6.room.bean;

import java.io.Serializable;

/**
 * 送礼前确认框的三行正文
 */
public class MainText implements Serializable {

    private String line1;
    private String line2;
    private String line3;

    public String getLine1() {
        return line1;
    }

    public String getLine2() {
        return line2;
    }

    public String getLine3() {
        return line3;
    }
}
