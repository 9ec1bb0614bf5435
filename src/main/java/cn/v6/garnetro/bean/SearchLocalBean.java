/*
 * Serializable search-history entry that pairs a title with the millisecond time it was created.
 * Its natural ordering puts the newest entry first, so sorting a list leaves the most recent
 * search at index 0.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;

public class SearchLocalBean implements Serializable, Comparable<SearchLocalBean> {

    /**
     * A larger tm returns -1, which puts newer entries first. Equal entries return 0,
     * older entries return 1.
     */
    @Override
    public int compareTo(SearchLocalBean localBean) {
        // Explicit comparisons avoid the overflow that casting a long difference to int could
        // cause when the tm values are far apart.
        if(tm > localBean.getTm()){
            return -1;
        }
        if(tm < localBean.getTm()){
            return 1;
        }
        return 0;
    }

    public String title;
    public long tm;
    /**
     * Serialized entries stay readable only while this value is unchanged; altering it makes
     * previously stored instances fail to deserialize.
     */
    public static final long serialVersionUID = -955838015738609020L;

    public SearchLocalBean(String title) {
        this.title = title;
        // The creation time comes from the wall clock, and setTm can replace it afterwards.
        this.tm = System.currentTimeMillis();
    }

    public String getTitle() {
        return title;
    }

    public long getTm() {
        return tm;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTm(long tm) {
        this.tm = tm;
    }

    @Override
    public String toString() {
        return "SearchLocalBean{" +
                "title='" + title + '\'' +
                ", tm=" + tm +
                '}';
    }
}
