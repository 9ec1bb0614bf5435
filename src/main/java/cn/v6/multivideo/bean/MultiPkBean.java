/*
 * A mutable row object for the PK list. Room rows use the no-argument constructor plus setters.
 * The one-argument constructor builds a title row that sets only extra and leaves every other
 * field null. Status, invitation and round ids are plain strings, so code compares them as text.
 */
package cn.v6.multivideo.bean;

import java.io.Serializable;

/**
 * A room of the video-date PK list, shown by its anchor. status/statusInfo tell where its PK stands
 * (invited, going on); inviteId and roundId name the invitation and the PK round. A title row carries
 * only its extra text.
 */
public class MultiPkBean implements Serializable {

    private String uid;
    private String alias;
    private String picuser;
    private String sex;
    private String age;
    private String city;
    private String grade;
    /**
     * Both status and statusInfo are strings, and nothing here validates them. An unknown or null
     * status reaches the caller as is.
     */
    private String status;
    private String statusInfo;
    private String inviteId;
    private String roundId;
    /**
     * extra has a getter but no setter, so apart from deserialization only the one-argument
     * constructor sets it.
     */
    private String extra;

    /**
     * This sits beside the title constructor so a parser or caller can build an empty room row and
     * fill it through setters.
     */
    public MultiPkBean() {
    }

    /**
     * Title-row constructor: uid, alias and the other room fields stay null, so code reading a
     * title row must not rely on the room getters.
     */
    public MultiPkBean(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }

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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusInfo() {
        return statusInfo;
    }

    public void setStatusInfo(String statusInfo) {
        this.statusInfo = statusInfo;
    }

    public String getInviteId() {
        return inviteId;
    }

    public void setInviteId(String inviteId) {
        this.inviteId = inviteId;
    }

    public String getRoundId() {
        return roundId;
    }

    public void setRoundId(String roundId) {
        this.roundId = roundId;
    }
}
