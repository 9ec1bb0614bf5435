/*
 * Message bean that adds one prompt text to MessageBean.
 */
package cn.v6.multivideo.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

/**
 * 余额不足的提示
 */
public class MultiBalanceLackBean extends MessageBean {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
