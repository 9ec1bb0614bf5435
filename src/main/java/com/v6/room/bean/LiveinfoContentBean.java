/*
 * Serializable detail of a live show: the main mic's ChatMicBean, which has a setter, and the
 * connect brand string, which has only a getter.
 */
package com.v6.room.bean;

import java.io.Serializable;

/**
 * 直播详情: 主麦上的用户
 */
public class LiveinfoContentBean implements Serializable {

    /**
     * 主麦
     */
    private ChatMicBean mic1;

    public ChatMicBean getMic1() {
        return mic1;
    }

    public void setMic1(ChatMicBean mic1) {
        this.mic1 = mic1;
    }

    /**
     * 连麦服务商
     */
    private String sdkBrand;

    public String getSdkBrand() {
        return sdkBrand;
    }
}
