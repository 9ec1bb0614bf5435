/*
 * A read-only snapshot of private-chat and call settings. It mixes text flags, int values, int
 * arrays and two nested lists. There are only getters, so the values come in through
 * reflection-based filling and cannot be changed afterwards through this class.
 */
package cn.v6.garnetro.v6library.bean;

import java.util.List;

/**
 * 私信设置状态
 */
public class SettingStateBean {

    private String friend;
    private String privChat;
    private String stranger;
    private String rechargeReminder;
    private String chatRange;
    private String pubchat;
    /**
     * The int fields default to 0 when they are not filled, so 0 cannot be told apart from a
     * missing value.
     */
    private int voiceState;
    private int voiceCoin6;
    /**
     * voiceCoinAry and videoCoinAry may be null when they are not filled.
     */
    private int[] voiceCoinAry;
    private int videoCoin6;
    private int[] videoCoinAry;
    private int voiceAnswerTm;
    private int answerSwitch;
    /**
     * Both lists may be null when they are not filled, so check them before iterating.
     */
    private List<ProxyUser> proxyUseList;
    private List<GroupReminderBean> reminder;

    public String getFriend() {
        return friend;
    }

    public String getPrivChat() {
        return privChat;
    }

    public String getStranger() {
        return stranger;
    }

    public String getRechargeReminder() {
        return rechargeReminder;
    }

    public String getChatRange() {
        return chatRange;
    }

    public String getPubchat() {
        return pubchat;
    }

    public int getVoiceState() {
        return voiceState;
    }

    public int getVoiceCoin6() {
        return voiceCoin6;
    }

    /**
     * The getter returns the stored array itself, not a copy, so writing into the result changes
     * this object's state.
     */
    public int[] getVoiceCoinAry() {
        return voiceCoinAry;
    }

    public int getVideoCoin6() {
        return videoCoin6;
    }

    public int[] getVideoCoinAry() {
        return videoCoinAry;
    }

    public int getVoiceAnswerTm() {
        return voiceAnswerTm;
    }

    public int getAnswerSwitch() {
        return answerSwitch;
    }

    public List<ProxyUser> getProxyUseList() {
        return proxyUseList;
    }

    public List<GroupReminderBean> getReminder() {
        return reminder;
    }
}
