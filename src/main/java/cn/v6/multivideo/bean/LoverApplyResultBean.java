/*
 * Message bean that adds a result code and a prompt text, both strings, with getters and setters.
 */
package cn.v6.multivideo.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

/**
 * 用户收到的 3338：情侣连麦申请的结果（result "1" 同意）和提示
 */
public class LoverApplyResultBean extends MessageBean {
    /**
     * A string, so test it against "1" and not against the number 1.
     */
    private String result;
    private String msg;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
