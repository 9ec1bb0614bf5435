/*
 * Per-entry pid, num and title strings; pid and title have setters, while num is read-only and
 * null unless filled from outside.
 */
package cn.v6.garnetro.bean;

/**
 * 省份及其直播数
 */
public class ProvinceNumBean {

    private String pid;
    private String num;
    private String title;
    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getNum() {
        return num;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
