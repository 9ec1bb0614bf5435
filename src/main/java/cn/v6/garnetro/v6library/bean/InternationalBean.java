/*
 * A read-only set of three strings. pattern is only text, so it has to be compiled before
 * matching, and compiling throws if it is not a valid regex.
 */
package cn.v6.garnetro.v6library.bean;

/**
 * 手机号的国家或地区: code 为区号, title 为名称, pattern 为号码的正则
 */
public class InternationalBean {

    private String code;
    private String title;
    private String pattern;

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getPattern() {
        return pattern;
    }
}
