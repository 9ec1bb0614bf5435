/*
 * Holds the outdoor program's link state as a string code, with one getter and one setter.
 */
package com.v6.room.bean;

import java.io.Serializable;

/**
 * 户外节目的连线状态
 */
public class OutdoorProgramUserStateBean implements Serializable {

    /**
     * "5" 为已切到户外小窗
     */
    private String state;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
