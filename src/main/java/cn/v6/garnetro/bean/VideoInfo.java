/*
 * Mutable holder of a file path and a long duration, both stored unchanged by their setters.
 */
package cn.v6.garnetro.bean;

/**
 * 视频信息
 */
public class VideoInfo {

    private String path;
    private long duration;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
