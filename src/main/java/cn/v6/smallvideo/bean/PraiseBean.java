/*
 * Immutable result of a like or unlike on one video: the video id, its star count as a string, and
 * whether the video is now liked.
 */
package cn.v6.smallvideo.bean;

/**
 * 点赞或取消点赞的结果
 */
public class PraiseBean {
    private final String vid;
    private final String starsNum;
    private final boolean isZan;

    public PraiseBean(String vid, String starsNum, boolean isZan) {
        this.vid = vid;
        this.starsNum = starsNum;
        this.isZan = isZan;
    }

    public String getVid() {
        return vid;
    }

    public String getStarsNum() {
        return starsNum;
    }

    public boolean isZan() {
        return isZan;
    }
}
