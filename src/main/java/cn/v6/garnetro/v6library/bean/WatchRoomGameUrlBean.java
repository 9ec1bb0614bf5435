package cn.v6.garnetro.v6library.bean;

/**
 * 观看房间游戏地址
 */
public class WatchRoomGameUrlBean {

    private String url;

    public String getUrl() {
        return url;
    }
}
