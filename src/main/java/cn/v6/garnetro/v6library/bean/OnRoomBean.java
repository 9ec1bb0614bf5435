package cn.v6.garnetro.v6library.bean;

/**
 * 所在房间
 */
public class OnRoomBean {

    private String uid;
    private String rid;

    public String getUid() {
        return uid;
    }

    public String getRid() {
        return rid;
    }
}
