/*
 * Message bean that adds one message text to MessageBean.
 */
package cn.v6.multivideo.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

/**
 * 被踢出房间的消息
 */
public class MultiKickRoomBean extends MessageBean {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
