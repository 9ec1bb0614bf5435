/*
 * One anchor card in a live list, mixing readable fields with fields that can only be set.
 * isLianMai, provinceName, anchor_area, rank_num, liveid and flvtitle have setters but no getters,
 * while uid, rid and upload can be both set and read. The class is Serializable, so the nested
 * PosterTagItem must also be serializable for writing to succeed.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

/**
 * 直播列表中的主播
 */
public class LiveItemBean implements Serializable {

    private String pic;
    private String username;
    private String count;
    private String isconsume;
    private String uid;
    private String rid;
    private String isLianMai;
    private String recTagName;
    private String posterflv;
    private String pospic;
    /**
     * A public array with no accessor, so callers read and write it directly; it may be null.
     */
    public String[] tagids;
    /**
     * Defaults to false, and its getter uses the boolean isUpload form.
     */
    private boolean upload;
    private String provinceName;
    private String anchor_area;
    private String rank_num;
    private String liveid;
    /**
     * 卡片上的角标：pos_1 固定角标，pos_2 倒计时角标
     */
    private PosterTagItem posLableAry;
    /**
     * Read-only and null until filled through reflection or deserialization.
     */
    private String url;
    private String flvtitle;
    public String getPic() {
        return pic;
    }

    public String getUsername() {
        return username;
    }

    public String getCount() {
        return count;
    }

    public String getIsconsume() {
        return isconsume;
    }

    public String getUid() {
        return uid;
    }

    public String getRid() {
        return rid;
    }

    public void setIsLianMai(String isLianMai) {
        this.isLianMai = isLianMai;
    }

    public String getRecTagName() {
        return recTagName;
    }

    public String getPosterflv() {
        return posterflv;
    }

    public String getPospic() {
        return pospic;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setAnchor_area(String anchor_area) {
        this.anchor_area = anchor_area;
    }

    public void setRank_num(String rank_num) {
        this.rank_num = rank_num;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public PosterTagItem getPosLableAry() {
        return posLableAry;
    }

    public boolean isUpload() {
        return upload;
    }

    public String getUrl() {
        return url;
    }

    public void setFlvtitle(String flvtitle) {
        this.flvtitle = flvtitle;
    }
}
