/*
 * Serializable data for one anchor on the talent square. It has getters only, so nothing in this
 * class sets the fields.
 */
package cn.v6.garnetro.talent.bean;

import java.io.Serializable;

/**
 * 才艺广场上的一位主播: 房间, 昵称, 头像, 表演的节目和它的热度, 是否正在表演
 */
public class SquareListDataBean implements Serializable {

    private String uid;
    private String rid;
    private String alias;
    private String picuser;
    private String mscName;
    private String value;
    private int isPlaying;

    public String getUid() {
        return uid;
    }

    public String getRid() {
        return rid;
    }

    public String getAlias() {
        return alias;
    }

    public String getPicuser() {
        return picuser;
    }

    public String getMscName() {
        return mscName;
    }

    public String getValue() {
        return value;
    }

    /**
     * 1 means playing; TalentSquareListFragment adds a playing label only for that value.
     */
    public int getIsPlaying() {
        return isPlaying;
    }
}
