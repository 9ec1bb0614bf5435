/*
 * Holds two lists: pos_1 of plain Strings and pos_2 of PosterTag objects. Both are returned as
 * stored and may be null.
 */
package cn.v6.garnetro.v6library.bean;

import java.util.List;

/**
 * 海报标签项
 */
public class PosterTagItem implements java.io.Serializable {

    private List<String> pos_1;
    private List<PosterTag> pos_2;

    public List<String> getPos_1() {
        return pos_1;
    }

    public List<PosterTag> getPos_2() {
        return pos_2;
    }
}
