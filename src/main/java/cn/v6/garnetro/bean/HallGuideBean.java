/*
 * Read-only url and msg strings; HallPageExitBean holds one as rcGuideInfo.
 */
package cn.v6.garnetro.bean;

/**
 * 大厅引导
 */
public class HallGuideBean {

    private String url;
    private String msg;

    public String getUrl() {
        return url;
    }

    public String getMsg() {
        return msg;
    }
}
