/*
 * Read-only holder of a uid: getUid returns it and nothing here sets it.
 */
package cn.v6.garnetro.v6library.bean;

/**
 * 布局中的用户
 */
public class V6LayoutUserListBean {

    private String uid;

    public String getUid() {
        return uid;
    }
}
