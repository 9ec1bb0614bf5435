/*
 * Public-field holder for a call layout: live and publish each describe one picture, and userlist
 * lists the co-hosting users. Any of them stays null until it is assigned.
 */
package cn.v6.garnetro.v6streamer.bean;

import cn.v6.garnetro.v6library.bean.V6LayoutUserListBean;

import java.util.List;

/**
 * 连麦推流的布局: 观看与推流两路画面的参数, 以及连麦的用户
 */
public class V6LayoutBean {

    public V6PlBean live;
    public V6PlBean publish;
    public List<V6LayoutUserListBean> userlist;

    /**
     * 一路画面的宽高, 码率与帧率
     */
    public static class V6PlBean {
        public int width;
        public int height;
        public int bitrate;
        public int framerate;
    }
}
