/*
 * A Serializable, read-only label of three strings; each getter returns null until the fields are
 * filled.
 */
package cn.v6.garnetro.v6library.bean;

/**
 * 标签
 */
public class LabelBean implements java.io.Serializable {

    private String type;
    private String key;
    private String title;

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getKey() {
        return key;
    }
}
