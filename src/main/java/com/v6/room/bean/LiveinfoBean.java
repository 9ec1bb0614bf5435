/*
 * Serializable snapshot of one live show: its id, stream addresses, media flags, covers, gift
 * count, voice game mode, a nested content bean and a mini-game bean. Every field except rioUid
 * and zegoMinigame has a setter. Those two have getters only, so in this class they stay null
 * unless filled from outside. All scalar values are Strings, including counts and flags, so
 * callers must compare them with equals or parse them.
 */
package com.v6.room.bean;

import cn.v6.garnetro.v6library.bean.MiniGameBean;
import java.io.Serializable;

/**
 * 当前这场直播: 直播 id、拉流地址和封面
 */
public class LiveinfoBean implements Serializable {

    /**
     * 本场直播的 id
     */
    private String id;
    /**
     * 主流
     */
    private String flvtitle;
    /**
     * 第二路流
     */
    private String secflvtitle;
    /**
     * 连麦时的混流
     */
    private String xflvtitle;
    /**
     * 转播的主播 uid: 这场直播转自他时拉流用它
     */
    private String rioUid;
    /**
     * "0" 为纯音频
     */
    private String isvideo;
    /**
     * 视频类型
     */
    private String videotype;
    /**
     * 画质
     */
    private String qualityType;
    /**
     * 大封面
     */
    private String largepic;
    /**
     * 竖屏封面
     */
    private String pospic;
    /**
     * 推广封面
     */
    private String spredPic;
    /**
     * 本场收到的礼物数
     */
    private String allgetnum;
    /**
     * 语音房正在进行的玩法, 没有时为 ""
     */
    private String voiceGameMode;
    /**
     * Nested details holding the main mic and the connect brand. It is null until set, so read it
     * through a null check.
     */
    private LiveinfoContentBean liveinfoContentBean;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFlvtitle() {
        return flvtitle;
    }

    public void setFlvtitle(String flvtitle) {
        this.flvtitle = flvtitle;
    }

    public String getSecflvtitle() {
        return secflvtitle;
    }

    public void setSecflvtitle(String secflvtitle) {
        this.secflvtitle = secflvtitle;
    }

    public String getXflvtitle() {
        return xflvtitle;
    }

    public String getRioUid() {
        return rioUid;
    }

    public void setXflvtitle(String xflvtitle) {
        this.xflvtitle = xflvtitle;
    }

    /**
     * isvideo is text, so "0".equals(getIsvideo()) is the pure-audio test, and it gives false for
     * null.
     */
    public String getIsvideo() {
        return isvideo;
    }

    public void setIsvideo(String isvideo) {
        this.isvideo = isvideo;
    }

    public String getVideotype() {
        return videotype;
    }

    public void setVideotype(String videotype) {
        this.videotype = videotype;
    }

    public String getQualityType() {
        return qualityType;
    }

    public void setQualityType(String qualityType) {
        this.qualityType = qualityType;
    }

    public String getLargepic() {
        return largepic;
    }

    public void setLargepic(String largepic) {
        this.largepic = largepic;
    }

    public String getPospic() {
        return pospic;
    }

    public void setPospic(String pospic) {
        this.pospic = pospic;
    }

    public String getSpredPic() {
        return spredPic;
    }

    public void setSpredPic(String spredPic) {
        this.spredPic = spredPic;
    }

    /**
     * This count is kept as text, so parse it before arithmetic: as strings, "10" sorts before
     * "9".
     */
    public String getAllgetnum() {
        return allgetnum;
    }

    public void setAllgetnum(String allgetnum) {
        this.allgetnum = allgetnum;
    }

    /**
     * The field comment gives "" for no game, so a caller needs an isEmpty check as well as a null
     * check.
     */
    public String getVoiceGameMode() {
        return voiceGameMode;
    }

    public void setVoiceGameMode(String voiceGameMode) {
        this.voiceGameMode = voiceGameMode;
    }

    public LiveinfoContentBean getLiveinfoContentBean() {
        return liveinfoContentBean;
    }

    public void setLiveinfoContentBean(LiveinfoContentBean liveinfoContentBean) {
        this.liveinfoContentBean = liveinfoContentBean;
    }

    /**
     * 电台的迷你游戏
     */
    private MiniGameBean zegoMinigame;

    /**
     * Declared after the other accessors and without a setter, so a caller must allow for null.
     */
    public MiniGameBean getZegoMinigame() {
        return zegoMinigame;
    }
}
