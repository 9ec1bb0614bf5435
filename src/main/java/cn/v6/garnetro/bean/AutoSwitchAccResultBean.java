/*
 * Holds the outcome of switching to another account when spending is limited. Every field has a
 * plain getter and setter, and the class is Serializable. The result can be filled field by field
 * and passed along whole. No value is checked or derived here.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;

/**
 * 消费受限时自动切换到小号的结果
 */
public class AutoSwitchAccResultBean implements Serializable {

    /**
     * 是否切换成功
     */
    private boolean result;
    /**
     * 原来的账号
     */
    private String accName1;
    /**
     * 切换到的账号
     */
    private String accName2;
    /**
     * 失败时的提示
     */
    private String errPrompt;
    /**
     * 切换成功后小号的登录凭证
     */
    private String encpass;

    /**
     * Named getResult rather than isResult; the boolean stays false until it is set.
     */
    public boolean getResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getAccName1() {
        return accName1;
    }

    public void setAccName1(String accName1) {
        this.accName1 = accName1;
    }

    public String getAccName2() {
        return accName2;
    }

    public void setAccName2(String accName2) {
        this.accName2 = accName2;
    }

    public String getErrPrompt() {
        return errPrompt;
    }

    public void setErrPrompt(String errPrompt) {
        this.errPrompt = errPrompt;
    }

    public String getEncpass() {
        return encpass;
    }

    public void setEncpass(String encpass) {
        this.encpass = encpass;
    }
}
