/*
 * Mutable msg and statisicName strings; both setters store values unchanged, null included.
 */
package cn.v6.garnetro.bean;

/**
 * 房间气泡提示
 */
public class RoomBubbleBean {

    private String msg;
    private String statisicName;

    public String getMsg() {
        return msg;
    }

    public String getStatisicName() {
        return statisicName;
    }

    /**
     * Setting msg does not touch statisicName; callers set each one separately.
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatisicName(String statisicName) {
        this.statisicName = statisicName;
    }
}
