package com.aliyun.player.bean;

/**
 * Stand-in for the Aliyun player's error description, written for this program.
 */
public class ErrorInfo {

    private final int code;
    private final String msg;

    public ErrorInfo(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
