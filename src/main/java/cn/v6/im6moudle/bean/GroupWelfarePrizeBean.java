package cn.v6.im6moudle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 群福利推送
 */
public class GroupWelfarePrizeBean implements Serializable {
    private String gid;
    private String gameId;
    private String awardUids;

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

    public String getAwardUids() {
        return awardUids;
    }

    public void setAwardUids(String awardUids) {
        this.awardUids = awardUids;
    }
}
