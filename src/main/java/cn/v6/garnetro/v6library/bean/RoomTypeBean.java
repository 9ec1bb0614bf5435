/*
 * Room type record holding ids, three flv titles, link-mic and video settings, a template type and
 * two room flags. Only the three flv titles and isLianMai have setters, so these are the only
 * values code can overwrite after the object is built.
 */
package cn.v6.garnetro.v6library.bean;

/**
 * 房间类型信息
 */
public class RoomTypeBean {

    /**
     * The three title fields flvTitleForMobile, xflvtitle and flvtitle stay separate; the class
     * never picks one over another.
     */
    private String flvTitleForMobile;
    private String uid;
    private String rid;
    private String isLianMai;
    private String xflvtitle;
    /**
     * videoAspectRatio is a String, so any ratio arithmetic needs parsing first.
     */
    private String videoAspectRatio;
    private String rioUid;
    private String videotype;
    private String flvtitle;
    /**
     * "1" 为私密房间
     */
    private String isPriveRoom;
    private String tplType;
    /**
     * 数字人房间: 画面走 TRTC, 不拉 flv 流
     */
    private boolean isTRTCDigitalHuman;

    public String getFlvTitleForMobile() {
        return flvTitleForMobile;
    }

    public String getUid() {
        return uid;
    }

    public String getRid() {
        return rid;
    }

    public String getIsLianMai() {
        return isLianMai;
    }

    public String getXflvtitle() {
        return xflvtitle;
    }

    public String getVideoAspectRatio() {
        return videoAspectRatio;
    }

    public String getRioUid() {
        return rioUid;
    }

    public String getVideotype() {
        return videotype;
    }

    public String getFlvtitle() {
        return flvtitle;
    }

    public String getIsPriveRoom() {
        return isPriveRoom;
    }

    public void setFlvTitleForMobile(String flvTitleForMobile) {
        this.flvTitleForMobile = flvTitleForMobile;
    }

    public void setIsLianMai(String isLianMai) {
        this.isLianMai = isLianMai;
    }

    public void setXflvtitle(String xflvtitle) {
        this.xflvtitle = xflvtitle;
    }

    public void setFlvtitle(String flvtitle) {
        this.flvtitle = flvtitle;
    }

    public String getTplType() {
        return tplType;
    }

    public boolean isTRTCDigitalHuman() {
        return isTRTCDigitalHuman;
    }
}
