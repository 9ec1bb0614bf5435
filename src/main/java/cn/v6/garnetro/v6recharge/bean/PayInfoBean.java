/*
 * Holds two card lists from the response; nothing initialises them, so a missing list reads as
 * null.
 */
package cn.v6.garnetro.v6recharge.bean;

import java.util.List;

/**
 * 卡密充值可用的充值卡：m 为移动卡，u 为联通卡
 */
public class PayInfoBean {

    private List<PaySelectBean> m;
    private List<PaySelectBean> u;

    public List<PaySelectBean> getM() {
        return m;
    }

    public List<PaySelectBean> getU() {
        return u;
    }
}
