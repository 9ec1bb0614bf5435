/*
 * Read-only pair of a game url and its RoomGameConfig, with no setters here.
 */
package cn.v6.garnetro.v6library.bean;

/**
 * 观看房间游戏地址
 */
public class WatchRoomGameUrlBean {

    private String url;
    private RoomGameConfig game_config;

    public String getUrl() {
        return url;
    }

    public RoomGameConfig getGame_config() {
        return game_config;
    }
}
