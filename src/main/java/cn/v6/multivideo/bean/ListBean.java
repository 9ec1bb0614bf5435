/*
 * Serializable page of the room list with a getter and setter per field. Only list starts
 * non-null; banner, pkHotRec, the count strings, pagename and newAnchor stay null until set, and
 * isShowEdit stays 0.
 */
package cn.v6.multivideo.bean;

import cn.v6.garnetro.v6library.bean.EventBean;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of a video-date room list (videoLove-getIndexList.php): the rooms, and on the
 * first page the banners, the PK pair to recommend and the counts that decide the tabs.
 */
public class ListBean implements Serializable {

    /**
     * Starts as an empty ArrayList, so getList gives an empty list rather than null until setList
     * replaces it; setList(null) makes it null.
     */
    private List<MultiVideoItem> list = new ArrayList<>();
    /**
     * Null, not empty, when a page carries no banners.
     */
    private List<EventBean> banner;
    private List<ListPkRecommendBean> pkHotRec;
    /**
     * Both counts are strings and must be parsed before any comparison, e.g. "0" against 0.
     */
    private String aboutNum;
    private String followNum;
    private String pagename;
    /**
     * An int flag, so a missing value reads 0.
     */
    private int isShowEdit;
    private String newAnchor;

    public List<MultiVideoItem> getList() {
        return list;
    }

    public void setList(List<MultiVideoItem> list) {
        this.list = list;
    }

    public List<EventBean> getBanner() {
        return banner;
    }

    public void setBanner(List<EventBean> banner) {
        this.banner = banner;
    }

    public List<ListPkRecommendBean> getPkHotRec() {
        return pkHotRec;
    }

    public void setPkHotRec(List<ListPkRecommendBean> pkHotRec) {
        this.pkHotRec = pkHotRec;
    }

    public String getAboutNum() {
        return aboutNum;
    }

    public void setAboutNum(String aboutNum) {
        this.aboutNum = aboutNum;
    }

    public String getFollowNum() {
        return followNum;
    }

    public void setFollowNum(String followNum) {
        this.followNum = followNum;
    }

    public String getPagename() {
        return pagename;
    }

    public void setPagename(String pagename) {
        this.pagename = pagename;
    }

    public int getIsShowEdit() {
        return isShowEdit;
    }

    public void setIsShowEdit(int isShowEdit) {
        this.isShowEdit = isShowEdit;
    }

    public String getNewAnchor() {
        return newAnchor;
    }

    public void setNewAnchor(String newAnchor) {
        this.newAnchor = newAnchor;
    }
}
