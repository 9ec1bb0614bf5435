/*
 * Holds the app configuration values read from the config file, with getters only.
 */
package com.renbetix.bean;

/**
 * OSS 上的应用配置文件 (json)
 */
public class AppConfigInfoBean {

    /**
     * 拉流 (rio) 地址
     */
    private String oirAddress;

    /**
     * 支持 x5 内核的 WebView 版本
     */
    private String webView_x5_support_version;

    /**
     * "1" 为上传前检查 url 前缀
     */
    private String uploadHttpCheck;

    /**
     * 开播画面是否加水印
     */
    private boolean openPublishWaterMark;

    /**
     * No setter or constructor assigns the fields, so each getter returns null, or false for the
     * boolean, until the object is filled from outside.
     */
    public String getOirAddress() {
        return oirAddress;
    }

    public String getWebView_x5_support_version() {
        return webView_x5_support_version;
    }

    public String getUploadHttpCheck() {
        return uploadHttpCheck;
    }

    public boolean isOpenPublishWaterMark() {
        return openPublishWaterMark;
    }

    @Override
    public String toString() {
        // Lists every field, with string values in quotes so that null and an empty string can be
        // told apart in logs.
        return "AppConfigInfoBean{" +
                "oirAddress='" + oirAddress + '\'' +
                ", webView_x5_support_version='" + webView_x5_support_version + '\'' +
                ", uploadHttpCheck='" + uploadHttpCheck + '\'' +
                ", openPublishWaterMark=" + openPublishWaterMark +
                '}';
    }
}
