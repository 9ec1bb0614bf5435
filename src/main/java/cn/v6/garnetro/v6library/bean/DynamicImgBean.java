package cn.v6.garnetro.v6library.bean;

/**
 * 动态图片
 */
public class DynamicImgBean {

    private String url;

    public String getUrl() {
        return url;
    }
}
