/*
 * Read-only socket message on BaseMsg with falias, talias, pname and showtm, all strings with
 * getters only.
 */
package com.v6.room.bean;

import com.common.bus.BaseMsg;

/**
 * 送火箭: 送的人、火箭的名字、收的人和显示的秒数
 */
public class RocketBean extends BaseMsg {

    private String falias;
    private String talias;
    private String pname;
    private String showtm;

    public String getFalias() {
        return falias;
    }

    public String getTalias() {
        return talias;
    }

    public String getPname() {
        return pname;
    }

    /**
     * The display time arrives as text, so it must be parsed before any timing.
     */
    public String getShowtm() {
        return showtm;
    }
}
