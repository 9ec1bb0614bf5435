/*
 * Message bean that adds one prompt text to MessageBean.
 */
package cn.v6.multivideo.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

/**
 * 3336：相遇中心闺蜜间认证的提示
 */
public class MultiAuthVideoLoveWomenBean extends MessageBean {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
