package com.huafang.web.core.bridge;

/**
 * What a bridge method answers the page, as JSON {"flag":..,"msg":..,"data":..}; flag "0" is
 * success, "1" failure.
 */
public class HBridgeResult {

    public static final String FLAG_SUCCESS = "0";
    public static final String FLAG_FAIL = "1";

    private final String flag;
    private final String msg;
    private final String data;

    public HBridgeResult(String flag, String msg, String data) {
        this.flag = flag;
        this.msg = msg;
        this.data = data;
    }

    public static HBridgeResult successResult(String msg, String data) {
        return new HBridgeResult(FLAG_SUCCESS, msg, data);
    }

    public static HBridgeResult failResult(String msg, String data) {
        return new HBridgeResult(FLAG_FAIL, msg, data);
    }

    public String getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
