/*
 * Read-only uid and uname strings for one list entry, null unless filled from outside.
 */
package cn.v6.garnetro.bean;

/**
 * 礼物列表项: 房间礼物榜上的一个用户
 */
public class GiftListItemBean {

    private String uid;
    private String uname;

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }
}
