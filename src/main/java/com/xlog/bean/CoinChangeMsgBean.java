/*
 * Holds the new balance as a String in coin6, with a plain getter and setter.
 */
package com.xlog.bean;

import com.common.bus.BaseMsg;

/**
 * socket 推送的六币余额变化
 */
public class CoinChangeMsgBean extends BaseMsg {

    /**
     * 变化后的六币余额
     */
    private String coin6;

    public String getCoin6() {
        return coin6;
    }

    public void setCoin6(String coin6) {
        this.coin6 = coin6;
    }
}
