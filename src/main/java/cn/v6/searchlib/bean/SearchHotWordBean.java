/*
 * An immutable hot-word value: the constructor sets all four fields, and only getters read them
 * back.
 */
package cn.v6.searchlib.bean;

/**
 * 搜索框的热词：id、显示的词、排序、点词时打开的链接（可为空）
 */
public class SearchHotWordBean {

    private int id;
    private String word;
    private int sort;
    private String url;

    /**
     * Takes the values as given with no checks, so a null word or url passes straight through to
     * getWord and getUrl.
     */
    public SearchHotWordBean(int id, String word, int sort, String url) {
        this.id = id;
        this.word = word;
        this.sort = sort;
        this.url = url;
    }

    public int getId() {
        return id;
    }

    public String getWord() {
        return word;
    }

    public int getSort() {
        return sort;
    }

    public String getUrl() {
        return url;
    }
}
