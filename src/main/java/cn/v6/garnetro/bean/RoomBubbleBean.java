package cn.v6.garnetro.bean;

import java.io.Serializable;

/**
 * 房间底部的提示气泡: 提示语和它的统计名(点气泡时按统计名决定去哪里)
 */
public class RoomBubbleBean implements Serializable {

    /**
     * 提示语
     */
    private String msg;
    /**
     * 统计名, 如 charge_follow_pop、charge_chat_pop
     */
    private String statisicName;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getStatisicName() {
        return statisicName;
    }

    public void setStatisicName(String statisicName) {
        this.statisicName = statisicName;
    }
}
