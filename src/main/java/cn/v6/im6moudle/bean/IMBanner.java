/*
 * Holds one banner: a picture pic, a target url and a title. All three are strings that stay null
 * until set, and the class has no logic beyond its accessors.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐群页的横幅
 */
public class IMBanner implements Serializable {
    private String pic;
    private String url;
    private String title;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
