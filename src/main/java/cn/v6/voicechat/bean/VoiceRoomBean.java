/*
 * Gathers one room's data on top of BaseBean: parameter info, gift types and gift counts, live and
 * guild info, and a ranking list. Each part has its own getter and setter pair. Nothing here
 * checks or links the parts, and each field stays null until it is set.
 */
package cn.v6.voicechat.bean;

import java.util.List;

public class VoiceRoomBean extends BaseBean {
    private VocieParamInfoBean roomParamInfo;
    /**
     * Holds the gift types as VoiceGiftType entries. The selectable counts are kept separately in
     * giftNumConfig as plain strings.
     */
    private List<VoiceGiftType> giftListConfig;
    //直播信息
    private VoiceLiveInfoBean liveInfo;
    //公会相关信息
    private VoiceGuildInfoBean guildInfo;
    //送礼数量的数据源
    private List<String> giftNumConfig;
    /**
     * Uses VoiceRoomRankUserBean entries, the same element type that VoiceRoomRankBean keeps in
     * rank7.
     */
    private List<VoiceRoomRankUserBean> rank7Info;

    public VocieParamInfoBean getRoomParamInfo() {
        return roomParamInfo;
    }

    public void setRoomParamInfo(VocieParamInfoBean roomParamInfo) {
        this.roomParamInfo = roomParamInfo;
    }

    public List<VoiceGiftType> getGiftListConfig() {
        return giftListConfig;
    }

    public void setGiftListConfig(List<VoiceGiftType> giftListConfig) {
        this.giftListConfig = giftListConfig;
    }

    public VoiceLiveInfoBean getLiveInfo() {
        return liveInfo;
    }

    public void setLiveInfo(VoiceLiveInfoBean liveInfo) {
        this.liveInfo = liveInfo;
    }

    public VoiceGuildInfoBean getGuildInfo() {
        return guildInfo;
    }

    public void setGuildInfo(VoiceGuildInfoBean guildInfo) {
        this.guildInfo = guildInfo;
    }

    public List<String> getGiftNumConfig() {
        return giftNumConfig;
    }

    public void setGiftNumConfig(List<String> giftNumConfig) {
        this.giftNumConfig = giftNumConfig;
    }

    public List<VoiceRoomRankUserBean> getRank7Info() {
        return rank7Info;
    }

    public void setRank7Info(List<VoiceRoomRankUserBean> rank7Info) {
        this.rank7Info = rank7Info;
    }

    @Override
    public String toString() {
        // Prints each part through its own toString, so nulls appear as null.
        return "VoiceRoomBean{" +
                "roomParamInfo=" + roomParamInfo +
                ", giftListConfig=" + giftListConfig +
                ", liveInfo=" + liveInfo +
                ", guildInfo=" + guildInfo +
                ", giftNumConfig=" + giftNumConfig +
                ", rank7Info=" + rank7Info +
                '}';
    }
}
