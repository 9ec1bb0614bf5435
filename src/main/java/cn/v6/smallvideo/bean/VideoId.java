package cn.v6.smallvideo.bean;

/**
 * 一个小视频的 ID 与封面（播放页上一个、下一个视频）
 */
public class VideoId {
    public String vid;
    public String pic;
}
