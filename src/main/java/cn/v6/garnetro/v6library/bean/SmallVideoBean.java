/*
 * A read-only, Serializable record of a short video or picture post. It holds picture links, play
 * data, an uploader's details and recommendation flags. There are no setters, so values come only
 * from reflection-based filling.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 小视频
 */
public class SmallVideoBean implements Serializable {

    private String bigpicurl;
    private String picurl;
    /**
     * imgType is a boolean with an isImgType getter, and it defaults to false when not filled.
     */
    private boolean imgType;
    /**
     * Serializing this object also serializes each element of picList, so every element must be
     * serializable when the list is non-null.
     */
    private List<DynamicImgBean> picList;
    private String mid;
    private String playurl;
    private String vid;
    /**
     * sec and vnum are kept as text; callers parse them if they need numbers.
     */
    private String sec;
    private String uid;
    /**
     * recommend and recommand are two independent fields, each with its own getter; one does not
     * mirror the other.
     */
    private boolean recommend;
    private String recid;
    private String picuser;
    private String title;
    private String alias;
    private String vnum;
    private boolean recommand;

    public String getBigpicurl() {
        return bigpicurl;
    }

    public String getPicurl() {
        return picurl;
    }

    public boolean isImgType() {
        return imgType;
    }

    public List<DynamicImgBean> getPicList() {
        return picList;
    }

    public String getMid() {
        return mid;
    }

    public String getPlayurl() {
        return playurl;
    }

    public String getVid() {
        return vid;
    }

    public String getSec() {
        return sec;
    }

    public String getUid() {
        return uid;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public String getRecid() {
        return recid;
    }

    public String getPicuser() {
        return picuser;
    }

    public String getTitle() {
        return title;
    }

    public String getAlias() {
        return alias;
    }

    public String getVnum() {
        return vnum;
    }

    public boolean isRecommand() {
        return recommand;
    }
}
