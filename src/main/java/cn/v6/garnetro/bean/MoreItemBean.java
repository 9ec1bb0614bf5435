/*
 * Immutable pair of a name and an Android Drawable, both final and fixed by the constructor; the
 * Drawable is stored by reference, not copied.
 */
package cn.v6.garnetro.bean;

import android.graphics.drawable.Drawable;

/**
 * 更多面板中的一项: name 为名称, drawable 为图标
 */
public class MoreItemBean {

    private final String name;
    private final Drawable drawable;

    public MoreItemBean(String name, Drawable drawable) {
        this.name = name;
        this.drawable = drawable;
    }

    public String getName() {
        return name;
    }

    public Drawable getDrawable() {
        return drawable;
    }
}
