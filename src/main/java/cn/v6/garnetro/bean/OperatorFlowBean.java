package cn.v6.garnetro.bean;

import java.io.Serializable;

/**
 * 运营商流量活动的提示: 提示语与活动页地址
 */
public class OperatorFlowBean implements Serializable {

    /**
     * 提示语
     */
    private String msg;
    /**
     * 活动页地址
     */
    private String activityUrl;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }
}
