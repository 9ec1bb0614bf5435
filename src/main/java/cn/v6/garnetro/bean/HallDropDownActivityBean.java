/*
 * Read-only type and url strings; nothing in the class assigns them.
 */
package cn.v6.garnetro.bean;

/**
 * 大厅下拉活动
 */
public class HallDropDownActivityBean {

    private String type;
    private String url;

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
