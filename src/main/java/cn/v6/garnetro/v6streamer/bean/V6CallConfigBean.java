package cn.v6.garnetro.v6streamer.bean;

/**
 * 连麦推流的参数: 自己的uid, 上传地址, 推流密码, 流名, 声网频道和布局
 */
public class V6CallConfigBean {

    public String uid;
    public String uploadip;
    public String encpass;
    public String streamname;
    public String channel;
    public V6LayoutBean layout;
}
