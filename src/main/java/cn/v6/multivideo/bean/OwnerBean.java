/*
 * A mutable holder with a getter and setter for each field. All three fields are strings and may
 * be null when the list entry omits them.
 */
package cn.v6.multivideo.bean;

import java.io.Serializable;

/**
 * The matchmaker (host) of a video-date room in the room list.
 */
public class OwnerBean implements Serializable {

    private String uid;
    private String alias;
    private String title;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
