/*
 * Read-only player state for minesweeper. Position text such as "2,3" names row 2, column 3.
 */
package com.v6.room.bean;

import java.io.Serializable;

/**
 * 扫雷里的一个玩家: 选的格子 (position, 坐标 "行,列", 没选时为空)、是否标记为雷、积分
 */
public class SweepUserScoreBean implements Serializable {

    private String uid;
    private String picuser;
    /**
     * The getter is isMark() because the field itself is already named isMark.
     */
    private boolean isMark;
    private String integral;
    private String position;

    public String getUid() {
        return uid;
    }

    public String getPicuser() {
        return picuser;
    }

    public boolean isMark() {
        return isMark;
    }

    public String getIntegral() {
        return integral;
    }

    public String getPosition() {
        return position;
    }
}
