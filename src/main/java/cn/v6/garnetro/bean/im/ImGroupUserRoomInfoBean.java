/*
 * Read-only holder of six strings for one member. It has getters only, so its fields are set by
 * reflection or deserialization. Online status and both ranks stay strings and are never parsed
 * here.
 */
package cn.v6.garnetro.bean.im;

/**
 * 群成员的房间信息
 */
public class ImGroupUserRoomInfoBean {

    private String picuser;
    private String wealthrank;
    private String alias;
    private String rid;
    private String online;
    private String coin6rank;

    public String getPicuser() {
        return picuser;
    }

    public String getWealthrank() {
        return wealthrank;
    }

    public String getAlias() {
        return alias;
    }

    public String getRid() {
        return rid;
    }

    public String getOnline() {
        return online;
    }

    public String getCoin6rank() {
        return coin6rank;
    }
}
