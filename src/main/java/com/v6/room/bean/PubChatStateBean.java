/*
 * Socket message built on BaseMsg that carries the public chat open flag as a string, with a
 * getter and setter.
 */
package com.v6.room.bean;

import com.common.bus.BaseMsg;

/**
 * 公聊开放状态的 socket 消息
 */
public class PubChatStateBean extends BaseMsg {

    /**
     * "1" 开放
     */
    private String pubchat;

    public String getPubchat() {
        return pubchat;
    }

    public void setPubchat(String pubchat) {
        this.pubchat = pubchat;
    }
}
