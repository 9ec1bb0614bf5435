/*
 * Two String values, all and give, readable only and passed on as received.
 */
package cn.v6.garnetro.v6library.bean;

/**
 * 房间冠名 socket 消息
 */
public class RoomNameInfoSocketBean {

    private String all;
    private String give;

    public String getAll() {
        return all;
    }

    public String getGive() {
        return give;
    }
}
