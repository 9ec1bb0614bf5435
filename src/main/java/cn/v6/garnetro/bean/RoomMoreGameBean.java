/*
 * Read-only game entry of eight strings, using the same field names GameCenterBean uses for type,
 * url, uid, title, name, rank, desc and picurl.
 */
package cn.v6.garnetro.bean;

/**
 * 房间更多游戏
 */
public class RoomMoreGameBean {

    private String type;
    private String url;
    private String uid;
    private String title;
    private String name;
    private String rank;
    private String desc;
    private String picurl;

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getUid() {
        return uid;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    /**
     * rank is a string, so numeric ordering needs parsing first.
     */
    public String getRank() {
        return rank;
    }

    public String getDesc() {
        return desc;
    }

    public String getPicurl() {
        return picurl;
    }
}
