/*
 * Read-only activityUrl and msg strings; nothing in the class assigns them.
 */
package cn.v6.garnetro.bean;

/**
 * 运营商流量活动
 */
public class OperatorFlowBean {

    private String activityUrl;
    private String msg;

    public String getActivityUrl() {
        return activityUrl;
    }

    public String getMsg() {
        return msg;
    }
}
