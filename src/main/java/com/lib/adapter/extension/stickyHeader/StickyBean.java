package com.lib.adapter.extension.stickyHeader;

/**
 * 吸顶分组列表的数据: letter 相同的相邻数据为一组, 每组之前显示一个吸顶的组头
 */
public class StickyBean {

    private String letter;

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }
}
