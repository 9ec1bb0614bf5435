/*
 * Holds only the background colour string for the send button, with a getter and no setter.
 */
package com.v6.room.bean;

import java.io.Serializable;

/**
 * 新年主题的赠送按钮(背景颜色)
 */
public class NewYearButtonTheme implements Serializable {

    private String bgColor;

    public String getBgColor() {
        return bgColor;
    }
}
