package cn.v6.multivideo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The inter-room gift PKs (videoLove-game-roomGiftPKGame.php): the room's PKs this week, the PKs
 * going on and the rooms to invite.
 */
public class MultiPkGameInfo implements Serializable {

    private String pkNum;
    private List<MultiPkBean> pkList;
    private List<MultiPkBean> recommendList;

    public String getPkNum() {
        return pkNum;
    }

    public void setPkNum(String pkNum) {
        this.pkNum = pkNum;
    }

    public List<MultiPkBean> getPkList() {
        return pkList;
    }

    public void setPkList(List<MultiPkBean> pkList) {
        this.pkList = pkList;
    }

    public List<MultiPkBean> getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(List<MultiPkBean> recommendList) {
        this.recommendList = recommendList;
    }
}
