/*
 * Read-only holder of ten strings describing who sent a request. User fields include uid, alias,
 * picture and both ranks, and group fields include gid, both names and picture. Having only
 * getters, it is filled by reflection or deserialization, and any field missing from the source
 * stays null.
 */
package cn.v6.garnetro.bean.im;

/**
 * 私信请求的用户信息
 */
public class ImMessageRequestBean {

    private String uid;
    private String alias;
    private String rid;
    private String userpic;
    private String coin6rank;
    private String wealthrank;
    private String groupalias;
    private String galias;
    private String gid;
    private String grouppic;

    public String getUid() {
        return uid;
    }

    public String getAlias() {
        return alias;
    }

    public String getRid() {
        return rid;
    }

    public String getUserpic() {
        return userpic;
    }

    public String getCoin6rank() {
        return coin6rank;
    }

    public String getWealthrank() {
        return wealthrank;
    }

    public String getGroupalias() {
        return groupalias;
    }

    public String getGalias() {
        return galias;
    }

    public String getGid() {
        return gid;
    }

    public String getGrouppic() {
        return grouppic;
    }
}
