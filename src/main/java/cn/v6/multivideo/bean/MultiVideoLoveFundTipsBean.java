/*
 * Extends MessageBean and keeps msg flat, with no nested content object.
 */
package cn.v6.multivideo.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

/**
 * 3339：连麦达标的提示
 */
public class MultiVideoLoveFundTipsBean extends MessageBean {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
