/*
 * Two read-only strings with no setters; both stay null until filled through reflection.
 */
package cn.v6.garnetro.v6library.bean;

/**
 * 大厅视频
 */
public class HallVideo {

    private String id;
    private String pospic;

    public String getId() {
        return id;
    }

    public String getPospic() {
        return pospic;
    }
}
