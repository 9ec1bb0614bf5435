/*
 * Read-only holder of uid, rid and name. With no setters, it is filled by reflection or
 * deserialization.
 */
package cn.v6.garnetro.bean;

/**
 * 才艺标签
 */
public class TalentLabelDataBean {

    private String uid;
    private String rid;
    private String name;

    public String getUid() {
        return uid;
    }

    public String getRid() {
        return rid;
    }

    public String getName() {
        return name;
    }
}
