/*
 * Wraps the reply to an image upload; the uploaded link sits one level down, in a nested Url that
 * has a getter but no setter.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 上传图片的地址
 */
public class IMUploadPicBean implements Serializable {
    private Url url;

    public Url getUrl() {
        return url;
    }

    public void setUrl(Url url) {
        this.url = url;
    }

    /**
     * 上传后图片的链接
     */
    public static class Url implements Serializable {
        private String link;

        public String getLink() {
            return link;
        }
    }
}
