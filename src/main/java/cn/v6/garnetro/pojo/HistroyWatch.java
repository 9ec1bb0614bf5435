/*
 * Holds one entry of watch history: the room, its owner's picture, alias and wealth rank, the time
 * of the visit, and the uid. All values are set in the constructor and read through getters only.
 */
package cn.v6.garnetro.pojo;

/**
 * 看过的房间: 离开房间时记下的一条观看历史 (id 为库里的行号, 新记录为 null)
 */
public class HistroyWatch {

    private Long id;
    private String rid;
    private String picuser;
    private String alias;
    private String wealthrank;
    private long time;
    private String uid;

    /**
     * Takes every column in table order. There are no setters, so a record is fixed once built;
     * the id is stored but has no getter here.
     */
    public HistroyWatch(Long id, String rid, String picuser, String alias, String wealthrank, long time, String uid) {
        this.id = id;
        this.rid = rid;
        this.picuser = picuser;
        this.alias = alias;
        this.wealthrank = wealthrank;
        this.time = time;
        this.uid = uid;
    }

    public String getRid() {
        return rid;
    }

    public String getPicuser() {
        return picuser;
    }

    public String getAlias() {
        return alias;
    }

    public String getWealthrank() {
        return wealthrank;
    }

    public long getTime() {
        return time;
    }

    public String getUid() {
        return uid;
    }
}
