/*
 * Serializable naming decoration made of a title, two colours and two icons. Each is stored as a
 * String and only readable, and the colour values are neither parsed nor validated here.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

/**
 * 冠名(昵称装扮)信息: uid 为冠名人
 */
public class NickTypeInfoBean implements Serializable {

    private String uid;
    private String title;
    private String colorOne;
    private String colorTwo;
    private String icon;
    private String iconTwo;

    public String getUid() {
        return uid;
    }

    public String getTitle() {
        return title;
    }

    public String getColorOne() {
        return colorOne;
    }

    public String getColorTwo() {
        return colorTwo;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconTwo() {
        return iconTwo;
    }
}
