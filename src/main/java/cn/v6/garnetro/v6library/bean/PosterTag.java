package cn.v6.garnetro.v6library.bean;

/**
 * 海报标签
 */
public class PosterTag {

    private int tm;

    public int getTm() {
        return tm;
    }
}
