/*
 * Read-only holder of an uploaded picture's url; nothing here sets it.
 */
package cn.v6.garnetro.v6library.bean;

/**
 * 上传的图片
 */
public class V6UploadPicBean {

    private String url;

    public String getUrl() {
        return url;
    }
}
