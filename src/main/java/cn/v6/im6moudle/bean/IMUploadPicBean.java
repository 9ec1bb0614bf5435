package cn.v6.im6moudle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 上传图片的地址
 */
public class IMUploadPicBean implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
