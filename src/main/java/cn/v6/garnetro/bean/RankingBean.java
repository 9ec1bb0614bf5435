/*
 * Read-only ranking entry: isLive is an int and the other seven fields are strings, all left
 * unassigned by the class.
 */
package cn.v6.garnetro.bean;

/**
 * 排行榜项
 */
public class RankingBean {

    private int isLive;
    private String cid;
    private String rid;
    private String pic;
    private String coin6rank;
    private String wealthrank;
    private String username;
    private String cvalue;

    /**
     * isLive comes back as a raw int, so callers decide which values mean live.
     */
    public int getIsLive() {
        return isLive;
    }

    public String getCid() {
        return cid;
    }

    public String getRid() {
        return rid;
    }

    public String getPic() {
        return pic;
    }

    public String getCoin6rank() {
        return coin6rank;
    }

    public String getWealthrank() {
        return wealthrank;
    }

    public String getUsername() {
        return username;
    }

    public String getCvalue() {
        return cvalue;
    }
}
