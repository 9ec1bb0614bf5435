/*
 * Holds the current home-page filters as four pairs, each a filter value beside the label shown
 * for it. All eight fields start null and have independent setters. Nothing here keeps a value and
 * its label in step, so a caller changing one filter has to set both halves of its pair.
 */
package cn.v6.voicechat.bean;

import java.io.Serializable;

/**
 * 语聊首页的筛选条件：技能、标签、性别（"m"、"f"，空为全部）、同城（"1"），各自的显示文字。
 */
public class VoiceFilterShowBean implements Serializable {
    /**
     * The skill filter, matching the sid held by SkillsBean; sidText carries that skill's display
     * name.
     */
    private String sid;
    private String sidText;
    private String tagId;
    private String tagIdText;
    private String gender;
    private String genderText;
    private String city;
    private String cityText;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getSidText() {
        return sidText;
    }

    public void setSidText(String sidText) {
        this.sidText = sidText;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getTagIdText() {
        return tagIdText;
    }

    public void setTagIdText(String tagIdText) {
        this.tagIdText = tagIdText;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getGenderText() {
        return genderText;
    }

    public void setGenderText(String genderText) {
        this.genderText = genderText;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityText() {
        return cityText;
    }

    public void setCityText(String cityText) {
        this.cityText = cityText;
    }
}
