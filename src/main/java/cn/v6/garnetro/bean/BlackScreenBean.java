/*
 * Read-only BaseMsg that carries a user id, notice text and an end time kept as an unparsed
 * string.
 */
package cn.v6.garnetro.bean;

import com.common.bus.BaseMsg;

/**
 * 直播黑屏(封禁)提示
 */
public class BlackScreenBean extends BaseMsg {

    private String uid;
    private String msg;
    private String endtm;

    public String getUid() {
        return uid;
    }

    public String getMsg() {
        return msg;
    }

    public String getEndtm() {
        return endtm;
    }
}
