/*
 * Immutable pair of a uid and a rid fixed at construction; to change either one, a caller builds a
 * new instance.
 */
package cn.v6.garnetro.v6library.bean;

/**
 * 悬浮播放器正在播放的主播
 */
public class PlayerAnchorBean {

    private final String uid;
    private final String rid;

    public PlayerAnchorBean(String uid, String rid) {
        this.uid = uid;
        this.rid = rid;
    }

    public String getUid() {
        return uid;
    }

    public String getRid() {
        return rid;
    }
}
