/*
 * Read-only type, url and md5 strings; the class does not verify md5 against anything.
 */
package cn.v6.garnetro.bean;

/**
 * 提醒资源
 */
public class RemindResBean {

    private String type;
    private String url;
    private String md5;

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getMd5() {
        return md5;
    }
}
