/*
 * Describes one talent or song entry. setStatus is its only setter, so nothing in this class
 * assigns any other field; those are filled by reflection or deserialization through the public
 * no-argument constructor.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;

/**
 * 才艺(歌曲)列表项
 */
public class SubLiveListBean implements Serializable {

    private String mscName;
    private String mscFirst;
    private String uid;
    private String mid;
    private String coin6;
    /**
     * This is the only non-string field. It defaults to false, and its getter is named
     * getYiYuanTalent rather than isYiYuanTalent.
     */
    private boolean yiYuanTalent;
    private String id;
    private String status;
    private String song_status;
    private String songTime;
    private String main;
    private String isUseYiYuan;
    private String spicuser;
    private String salias;
    private String yiyuanSurplusDay;

    /**
     * Leaves every string null and yiYuanTalent false.
     */
    public SubLiveListBean() {
    }

    public String getMscName() {
        return mscName;
    }

    public String getMscFirst() {
        return mscFirst;
    }

    public String getUid() {
        return uid;
    }

    public String getMid() {
        return mid;
    }

    public String getCoin6() {
        return coin6;
    }

    public boolean getYiYuanTalent() {
        return yiYuanTalent;
    }

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    /**
     * This is the one field callers can change after the bean has been filled.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getSong_status() {
        return song_status;
    }

    public String getSongTime() {
        return songTime;
    }

    public String getMain() {
        return main;
    }

    public String getIsUseYiYuan() {
        return isUseYiYuan;
    }

    public String getSpicuser() {
        return spicuser;
    }

    public String getSalias() {
        return salias;
    }

    public String getYiyuanSurplusDay() {
        return yiyuanSurplusDay;
    }
}
