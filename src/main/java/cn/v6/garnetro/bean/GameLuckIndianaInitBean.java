/*
 * Read-only set of nine strings for one round; nothing in the class assigns them, and
 * GameLuckIndianaResultBean carries one as ngame.
 */
package cn.v6.garnetro.bean;

/**
 * 幸运夺宝初始化信息
 */
public class GameLuckIndianaInitBean {

    private String type;
    private String typeid;
    private String src;
    private String title;
    private String atnum;
    /**
     * etm and btm are strings, so any time comparison needs parsing first.
     */
    private String etm;
    private String btm;
    private String uanum;
    private String gid;

    public String getType() {
        return type;
    }

    public String getTypeid() {
        return typeid;
    }

    public String getSrc() {
        return src;
    }

    public String getTitle() {
        return title;
    }

    public String getAtnum() {
        return atnum;
    }

    public String getEtm() {
        return etm;
    }

    public String getBtm() {
        return btm;
    }

    public String getUanum() {
        return uanum;
    }

    public String getGid() {
        return gid;
    }
}
