/*
 * A read-only menu entry of an int type, a link and a title; type reads 0 when not filled.
 */
package cn.v6.garnetro.v6library.bean;

/**
 * 子菜单
 */
public class SubMenu {

    private int type;
    private String url;
    private String title;

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
