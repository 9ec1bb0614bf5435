/*
 * Data base class for sticky-header lists. StickyRecyclerViewAdapter joins stickyId and letter
 * into one key, and adjacent items with equal keys share a group.
 */
package com.lib.adapter.extension.stickyHeader;

/**
 * 吸顶分组列表的数据: stickyId 与 letter 都相同的相邻数据为一组, 每组之前显示一个吸顶的组头
 */
public class StickyBean {

    private long stickyId;

    private String letter;

    public long getStickyId() {
        return stickyId;
    }

    public void setStickyId(long stickyId) {
        this.stickyId = stickyId;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }
}
