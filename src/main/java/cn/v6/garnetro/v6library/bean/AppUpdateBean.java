/*
 * Holds app upgrade information in five string fields with getters only; nothing here assigns
 * them, so each is null unless filled from outside, and isForce stays text rather than a boolean.
 */
package cn.v6.garnetro.v6library.bean;

/**
 * 应用升级信息
 */
public class AppUpdateBean {

    private String appCode;
    private String appURL;
    private String isForce;
    private String title;
    private String description;

    public String getAppCode() {
        return appCode;
    }

    public String getAppURL() {
        return appURL;
    }

    public String getIsForce() {
        return isForce;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
