/*
 * One serializable dynamic image, holding only its url.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

/**
 * 动态图片
 */
public class DynamicImgBean implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }
}
