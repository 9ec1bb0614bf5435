/*
 * Holds one gift PK message: both sides' ids and UserInfo, state, start and countdown flags, type,
 * round info and gem config. Everything except uid and tuid can be rewritten through setters. The
 * nested UserInfo and RoundInfo are reused by GiftPkDownTimeBean.
 */
package cn.v6.garnetro.pk.bean;

import com.common.bus.BaseMsg;

import java.io.Serializable;

/**
 * 礼物 PK 消息 (1527): 双方, 状态 ("1" 进行中, "0" 结束), 宝石 PK 的配置;
 * isBegin "1" 为刚开始, isdownTime 为下一场的倒计时
 */
public class GiftPkBean extends BaseMsg {

    private String uid;
    private String tuid;
    /**
     * Kept as a string, so callers compare it with equals; a field missing from the message stays
     * null.
     */
    private String state;
    private String isBegin;
    private String type;
    /**
     * A boolean, unlike the string flags state and isBegin, which is why its getter is named
     * isIsdownTime.
     */
    private boolean isdownTime;
    private boolean callRoom;
    private RoundInfo roundInfo;
    private UserInfo userInfo;
    private UserInfo tuserInfo;
    /**
     * The isGemstone value inside this config marks a gem PK.
     */
    private GemstoneConfigBean gemstoneConfig;

    public String getUid() {
        return uid;
    }

    public String getTuid() {
        return tuid;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getIsBegin() {
        return isBegin;
    }

    public void setIsBegin(String isBegin) {
        this.isBegin = isBegin;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isIsdownTime() {
        return isdownTime;
    }

    public void setIsdownTime(boolean isdownTime) {
        this.isdownTime = isdownTime;
    }

    public boolean isCallRoom() {
        return callRoom;
    }

    public void setCallRoom(boolean callRoom) {
        this.callRoom = callRoom;
    }

    public RoundInfo getRoundInfo() {
        return roundInfo;
    }

    public void setRoundInfo(RoundInfo roundInfo) {
        this.roundInfo = roundInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo getTuserInfo() {
        return tuserInfo;
    }

    public void setTuserInfo(UserInfo tuserInfo) {
        this.tuserInfo = tuserInfo;
    }

    public GemstoneConfigBean getGemstoneConfig() {
        return gemstoneConfig;
    }

    public void setGemstoneConfig(GemstoneConfigBean gemstoneConfig) {
        this.gemstoneConfig = gemstoneConfig;
    }

    /**
     * PK 的一方: 战力 nums, 加成 buff
     */
    public static class UserInfo implements Serializable {
        private String uid;
        private String alias;
        private String nums;
        private String buff;

        public String getUid() {
            return uid;
        }

        public String getAlias() {
            return alias;
        }

        public String getNums() {
            return nums;
        }

        public String getBuff() {
            return buff;
        }
    }

    /**
     * 回合模式: 离下一级还差的战力
     */
    public static class RoundInfo implements Serializable {
        /**
         * A string, and null when the message carries no round data.
         */
        private String diffNum;

        public String getDiffNum() {
            return diffNum;
        }
    }
}
