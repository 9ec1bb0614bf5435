/*
 * Holds one message fixed at construction, exposed by a getter with no setter.
 */
package cn.v6.garnetro.login.beans;

/**
 * 发送验证码的应答：msg 为提示
 */
public class VerifyInfo {

    private String msg;

    public VerifyInfo(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
