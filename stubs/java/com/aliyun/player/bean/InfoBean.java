package com.aliyun.player.bean;

/**
 * Stand-in for the Aliyun player's info event, written for this program: a code and its value.
 */
public class InfoBean {

    private final InfoCode code;
    private final long extraValue;

    public InfoBean(InfoCode code, long extraValue) {
        this.code = code;
        this.extraValue = extraValue;
    }

    public InfoCode getCode() {
        return code;
    }

    public long getExtraValue() {
        return extraValue;
    }
}
