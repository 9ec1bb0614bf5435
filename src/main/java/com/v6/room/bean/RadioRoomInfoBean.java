/*
 * Plain mutable bean with a getter and setter for each of its three string fields: the radio room
 * title, the play introduction and the tips.
 */
package com.v6.room.bean;

import java.io.Serializable;

/**
 * 电台房间的标题、玩法介绍和提示
 */
public class RadioRoomInfoBean implements Serializable {

    /**
     * 房间标题
     */
    private String title;
    /**
     * 房间玩法介绍
     */
    private String playIntro;
    /**
     * 提示, 为空时不展示
     */
    private String tips;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPlayIntro() {
        return playIntro;
    }

    public void setPlayIntro(String playIntro) {
        this.playIntro = playIntro;
    }

    /**
     * Returns the stored value as is, with no default, so it is null when tips were never set.
     * That null has to be treated the same as empty.
     */
    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
