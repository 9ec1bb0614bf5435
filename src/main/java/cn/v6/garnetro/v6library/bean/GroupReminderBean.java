/*
 * A read-only pair of strings with no setters, so both stay null until filled.
 */
package cn.v6.garnetro.v6library.bean;

/**
 * 群消息提醒设置
 */
public class GroupReminderBean {

    private String gid;
    private String state;

    public String getGid() {
        return gid;
    }

    public String getState() {
        return state;
    }
}
