/*
 * Serializable holder of one recommended anchor with a getter and setter per field. Every field is
 * a String, including hotnum, gradeId and sex, so numeric checks need parsing or string
 * comparison.
 */
package cn.v6.multivideo.bean;

import java.io.Serializable;

/**
 * One of the two anchors of a PK that the video-date list recommends. gradeId: "1" normal,
 * "2" silver, "3" gold lover badge; sex "1" male.
 */
public class ListPkRecommendBean implements Serializable {

    private String uid;
    private String rid;
    private String alias;
    private String picuser;
    /**
     * hotnum is text and must be parsed before any arithmetic or sorting by heat.
     */
    private String hotnum;
    /**
     * A string code, so compare it with "1", "2" or "3" and not with ints; null when absent.
     */
    private String gradeId;
    /**
     * Also a string; "1" is male, and any other value does not match that check.
     */
    private String sex;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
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

    public String getHotnum() {
        return hotnum;
    }

    public void setHotnum(String hotnum) {
        this.hotnum = hotnum;
    }

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
