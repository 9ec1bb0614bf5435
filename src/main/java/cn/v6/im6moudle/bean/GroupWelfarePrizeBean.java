/*
 * Holds a group welfare notice: the group id, the welfare gameId, the list of uids that received
 * awards, the award name, and the item id.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 群福利推送
 */
public class GroupWelfarePrizeBean implements Serializable {
    private String gid;
    private String gameId;
    /**
     * awardUids is null until set. To test whether a given user won, first check the list for
     * null, then check whether it contains that uid.
     */
    private List<String> awardUids;
    private String awardName;
    private String itemId;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public List<String> getAwardUids() {
        return awardUids;
    }

    public void setAwardUids(List<String> awardUids) {
        this.awardUids = awardUids;
    }

    public String getAwardName() {
        return awardName;
    }

    public void setAwardName(String awardName) {
        this.awardName = awardName;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
}
