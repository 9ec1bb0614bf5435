/*
 * A bus message carrying one PK update: the user list, a state code, a team flag, a type string
 * and an optional gemstone configuration. There are only getters, so the values come from
 * reflection-based filling. Unset ints read 0 and unset objects read null.
 */
package cn.v6.garnetro.v6library.bean;

import com.common.bus.BaseMsg;

import java.util.List;

import cn.v6.garnetro.pk.bean.GemstoneConfigBean;

/**
 * 连麦 PK 消息(1570)
 */
public class V6ConnectPk1570Bean extends BaseMsg {

    /**
     * userlist may be null when not filled, so check it before iterating.
     */
    private List<UserPkInfo> userlist;
    private int state;
    /** 团队 PK 为 1 */
    private int isGroup;
    private String pkType;
    /** 宝石 PK: 给对方送的宝石礼物 */
    private GemstoneConfigBean gemstoneConfig;

    public List<UserPkInfo> getUserlist() {
        return userlist;
    }

    public int getState() {
        return state;
    }

    /**
     * Despite its is prefix, this returns the raw int, so callers compare it with 1 rather than
     * treating it as a boolean.
     */
    public int isGroup() {
        return isGroup;
    }

    public String getPkType() {
        return pkType;
    }

    public GemstoneConfigBean getGemstoneConfig() {
        return gemstoneConfig;
    }
}
