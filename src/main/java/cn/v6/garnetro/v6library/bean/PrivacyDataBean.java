/*
 * Serializable policy text with its title and a version String ver; any version comparison happens
 * outside this class.
 */
package cn.v6.garnetro.v6library.bean;

/**
 * 隐私政策
 */
public class PrivacyDataBean implements java.io.Serializable {

    private String title;
    private String text;
    private String ver;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getVer() {
        return ver;
    }
}
