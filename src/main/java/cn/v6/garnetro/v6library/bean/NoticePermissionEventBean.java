/*
 * Read-only pair of an event address and a message text; neither value is checked here.
 */
package cn.v6.garnetro.v6library.bean;

/**
 * 通知权限活动
 */
public class NoticePermissionEventBean {

    private String eventAddr;
    private String msg;

    public String getEventAddr() {
        return eventAddr;
    }

    public String getMsg() {
        return msg;
    }
}
