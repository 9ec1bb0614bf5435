/*
 * Data for one play page, filled from a response. Most fields are read-only. The follow flag,
 * comment count, like count and like flag have setters, so the page can update them locally. prev
 * and next hold the ids and covers of the neighbouring videos, and report lists the report reasons
 * on offer.
 */
package cn.v6.smallvideo.bean;

import java.util.List;

/**
 * 小视频播放页的信息：视频、作者、计数，以及同一来源列表中的上一个、下一个视频
 */
public class PlayVedioPageBean {
    private String vid;
    private String mid;
    private String uid;
    private String rid;
    private String alias;
    private String picuser;
    private String title;
    private String desc;
    private String shareurl;
    private String sharepic;
    private String islive;
    private String isanchor;
    private int rank;
    /**
     * The fields backed by setters (isfollow, plnum, znum, iszan) are the only mutable state.
     * plnum and znum are int counts, while isfollow and iszan are string flags.
     */
    private String isfollow;
    private int plnum;
    private int znum;
    private String iszan;
    /**
     * Each neighbour is a VideoId with public vid and pic fields, read by whoever builds the
     * neighbouring pages.
     */
    private VideoId prev;
    private VideoId next;
    /**
     * Stays null unless the response supplied a list, so readers must handle an absent list.
     */
    private List<ReportInfo> report;

    public String getVid() {
        return vid;
    }

    public String getMid() {
        return mid;
    }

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

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getShareurl() {
        return shareurl;
    }

    public String getSharepic() {
        return sharepic;
    }

    public String getIslive() {
        return islive;
    }

    public String getIsanchor() {
        return isanchor;
    }

    public int getRank() {
        return rank;
    }

    public String getIsfollow() {
        return isfollow;
    }

    public void setIsfollow(String isfollow) {
        this.isfollow = isfollow;
    }

    public int getPlnum() {
        return plnum;
    }

    public void setPlnum(int plnum) {
        this.plnum = plnum;
    }

    public int getZnum() {
        return znum;
    }

    public void setZnum(int znum) {
        this.znum = znum;
    }

    public String getIszan() {
        return iszan;
    }

    public void setIszan(String iszan) {
        this.iszan = iszan;
    }

    public VideoId getPrev() {
        return prev;
    }

    public VideoId getNext() {
        return next;
    }

    public List<ReportInfo> getReport() {
        return report;
    }
}
