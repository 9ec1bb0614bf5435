package com.v6.room.bean;

import java.io.Serializable;

/**
 * 语音房的麦位设置 (WrapRoomInfo.voiceInfo: wheatNum 个麦位) 和跨房礼物 PK 的状态 (voiceSpanRoomGiftPk: state)
 */
public class VoiceInfoBean implements Serializable {

    private int wheatNum;
    private String state;

    public int getWheatNum() {
        return wheatNum;
    }

    public void setWheatNum(int wheatNum) {
        this.wheatNum = wheatNum;
    }

    public String getState() {
        return state;
    }
}
