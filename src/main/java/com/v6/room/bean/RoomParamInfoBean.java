/*
 * Collects room parameters returned on entry: a sofa map keyed by seat number, fan group fields,
 * ranking and lottery flags, and voice room settings such as template, password, linked-mic config
 * and the naming list with its seat count. Fields are grouped by topic, with getters and setters
 * interleaved. voiceConnectBean, namingList and namingNums have getters only, so they are filled
 * only by whatever writes the fields directly.
 */
package com.v6.room.bean;

import java.util.List;
import java.io.Serializable;
import java.util.Map;

/**
 * 进房时的房间参数: 沙发、粉丝团、排行榜和抽奖设置
 */
public class RoomParamInfoBean implements Serializable {

    /**
     * 沙发座位, key 为座位号
     */
    private Map<String, SofaBean> sofa;
    /**
     * 粉丝团, 为空时主播未开通粉丝团
     */
    private String fb;
    /**
     * 粉丝团众筹数
     */
    private String fbcf;
    /**
     * 排行榜设置
     */
    private int setranking;
    /** 电台模板: 10, 11, 12 为新电台 */
    private String voiceTemplate;
    /**
     * 私聊提示
     */
    private String privnote;
    /**
     * 1 时抽奖可选模式
     */
    private int choujiang_custom;

    /**
     * Returns the map as stored. Seats are looked up by their seat number string, and Map.get
     * gives null for a seat with no entry.
     */
    public Map<String, SofaBean> getSofa() {
        return sofa;
    }

    public void setSofa(Map<String, SofaBean> sofa) {
        this.sofa = sofa;
    }

    public String getFb() {
        return fb;
    }

    public void setFb(String fb) {
        this.fb = fb;
    }

    public String getFbcf() {
        return fbcf;
    }

    public void setFbcf(String fbcf) {
        this.fbcf = fbcf;
    }

    /**
     * An int that defaults to 0 when never set.
     */
    public int getSetranking() {
        return setranking;
    }

    public void setSetranking(int setranking) {
        this.setranking = setranking;
    }

    public String getPrivnote() {
        return privnote;
    }

    public void setPrivnote(String privnote) {
        this.privnote = privnote;
    }

    /**
     * Defaults to 0, so the custom lottery mode is off unless the value is 1.
     */
    public int getChoujiang_custom() {
        return choujiang_custom;
    }

    public void setChoujiang_custom(int choujiang_custom) {
        this.choujiang_custom = choujiang_custom;
    }

    /**
     * 主播的语音连麦设置
     */
    private V6ConnectSeat869Bean voiceConnectBean;

    /**
     * Getter only; null when no linked-mic settings were filled.
     */
    public V6ConnectSeat869Bean getVoiceConnectBean() {
        return voiceConnectBean;
    }

    /**
     * Returned as text with no default. The field note marks 10, 11 and 12 as the new radio
     * templates, and an unset template is null rather than any of them.
     */
    public String getVoiceTemplate() {
        return voiceTemplate;
    }

    /**
     * 电台的标题和玩法介绍
     */
    private RadioRoomInfoBean radioRoomInfoBean;
    /**
     * 语音房的密码
     */
    private String voicePassword;

    public RadioRoomInfoBean getRadioRoomInfoBean() {
        return radioRoomInfoBean;
    }

    public void setRadioRoomInfoBean(RadioRoomInfoBean radioRoomInfoBean) {
        this.radioRoomInfoBean = radioRoomInfoBean;
    }

    public String getVoicePassword() {
        return voicePassword;
    }

    public void setVoicePassword(String voicePassword) {
        this.voicePassword = voicePassword;
    }

    public void setVoiceTemplate(String voiceTemplate) {
        this.voiceTemplate = voiceTemplate;
    }

    /**
     * 麦位的冠名
     */
    private List<MicRoomNameBean> namingList;

    public List<MicRoomNameBean> getNamingList() {
        return namingList;
    }

    /**
     * 冠名麦位的个数 (个人房改成的电台的麦位数, 含主持位)
     */
    private int namingNums;

    /**
     * Counts the named seats, host seat included. It reads 0 rather than null when no naming data
     * was filled.
     */
    public int getNamingNums() {
        return namingNums;
    }
}
