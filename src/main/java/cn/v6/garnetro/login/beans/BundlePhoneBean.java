/*
 * Holds the three values once, through the constructor, and exposes them through getters only;
 * Serializable lets it be put into an Intent or Bundle extra.
 */
package cn.v6.garnetro.login.beans;

import java.io.Serializable;

/**
 * H5 页发起的绑定手机成功: __callback 为回调给网页的方法名, msg 为服务端的提示, reward_msg 为绑定奖励的说明
 */
public class BundlePhoneBean implements Serializable {

    private String __callback;
    private String msg;
    private String reward_msg;

    /**
     * The arguments are stored in the order callback, msg, reward_msg, with no null checks.
     */
    public BundlePhoneBean(String __callback, String msg, String reward_msg) {
        this.__callback = __callback;
        this.msg = msg;
        this.reward_msg = reward_msg;
    }

    public String get__callback() {
        return __callback;
    }

    public String getMsg() {
        return msg;
    }

    public String getReward_msg() {
        return reward_msg;
    }
}
