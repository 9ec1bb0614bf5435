/*
 * Carries one mic-join entry as a BaseMsg subclass. It holds two stream titles, the user's uid and
 * alias, site, sound, prid, lasttm, lmode, picuser, isvideo, rioUid and an AceCardBean, all kept
 * as received. Each field except rioUid has both a getter and a setter.
 */
package com.v6.room.bean;

import com.common.bus.BaseMsg;
import cn.v6.voicechat.bean.AceCardBean;

/**
 * <p>
 * Description:上麦
 * <p>
 */

public class ChatMicBean extends BaseMsg {

    /**
     * Two separate title strings; nothing here links or validates them.
     */
    private String flvtitle;
    private String secflvtitle;
    /**
     * The only non-string field; toString prints it through AceCardBean's own toString.
     */
    private AceCardBean acecard;
    private String alias;
    private String uid;
    private String site;
    private String sound;
    private String prid;
    private String lasttm;
    private String lmode;
    /**
     * 转播的主播 uid: 这路流是他的时拉流用它
     */
    private String rioUid;
    /**
     * picuser and isvideo are strings, not booleans, so callers have to compare the text values
     * themselves.
     */
    private String picuser;
    private String isvideo;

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

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public String getPrid() {
        return prid;
    }

    public void setPrid(String prid) {
        this.prid = prid;
    }

    public String getLasttm() {
        return lasttm;
    }

    public void setLasttm(String lasttm) {
        this.lasttm = lasttm;
    }

    public String getRioUid() {
        return rioUid;
    }

    public String getLmode() {
        return lmode;
    }

    public void setLmode(String lmode) {
        this.lmode = lmode;
    }

    public String getPicuser() {
        return picuser;
    }

    public void setPicuser(String picuser) {
        this.picuser = picuser;
    }

    public String getIsvideo() {
        return isvideo;
    }

    public void setIsvideo(String isvideo) {
        this.isvideo = isvideo;
    }

    public AceCardBean getAcecard() {
        return acecard;
    }

    public void setAcecard(AceCardBean acecard) {
        this.acecard = acecard;
    }

    /**
     * Prints twelve fields, quoting each string one. rioUid is not included.
     */
    @Override
    public String toString() {
        return "ChatMicBean{" +
                "flvtitle='" + flvtitle + '\'' +
                ", secflvtitle='" + secflvtitle + '\'' +
                ", alias='" + alias + '\'' +
                ", uid='" + uid + '\'' +
                ", site='" + site + '\'' +
                ", sound='" + sound + '\'' +
                ", prid='" + prid + '\'' +
                ", lasttm='" + lasttm + '\'' +
                ", lmode='" + lmode + '\'' +
                ", picuser='" + picuser + '\'' +
                ", isvideo='" + isvideo + '\'' +
                ", acecard=" + acecard +
                '}';
    }
}
