/*
 * Immutable title and key pair; both fields are final and set only by the constructor.
 */
package cn.v6.garnetro.bean;

/**
 * 大厅顶部的分类标签: title 为标题, key 为分类
 */
public class HallTitle {

    /**
     * Predefined keys; the constructor still accepts any string.
     */
    public static final String KEY_HOT = "hot";
    public static final String KEY_LOCATION = "location";

    private final String title;
    private final String key;

    public HallTitle(String title, String key) {
        this.title = title;
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public String getKey() {
        return key;
    }
}
