package cn.v6.garnetro.v6library.bean;

/**
 * 标签
 */
public class LabelBean {

    private String type;
    private String key;

    public String getType() {
        return type;
    }

    public String getKey() {
        return key;
    }
}
