/*
 * Serializable holder of one guest's profile with a getter and setter for each field; sex and age
 * are ints, and the location and picture are strings.
 */
package cn.v6.multivideo.bean;

import java.io.Serializable;

/**
 * The guest on a video-date room's seat, as the room list shows them. sex: 1 male, 2 female.
 */
public class GuestBean implements Serializable {

    /**
     * Codes for the sex field; an unset sex stays 0, which matches neither constant.
     */
    public static final int SEX_MALE = 1;
    public static final int SEX_FEMALE = 2;

    private String uid;
    private String alias;
    private String picuser;
    /**
     * Compare sex with SEX_MALE and SEX_FEMALE, not with string codes as in other beans here.
     */
    private int sex;
    /**
     * A primitive, so a missing age reads as 0, not null.
     */
    private int age;
    private String location;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getPicuser() {
        return picuser;
    }

    public void setPicuser(String picuser) {
        this.picuser = picuser;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
