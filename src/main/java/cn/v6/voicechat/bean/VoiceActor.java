/*
 * Holds one host's profile as plain fields with getters and setters. Every field except secret and
 * skills is a string kept as received, and secret is an int that reads 0 when never set. skills
 * holds SkillsBean entries, which are Serializable through SkillsParentBean. Serializing a
 * VoiceActor therefore also writes each skill's position and select state.
 */
package cn.v6.voicechat.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 主播资料（编辑资料、申请主播、下单对象）。
 */
public class VoiceActor implements Serializable {
    private String tsid;
    private String name;
    private String avatar;
    private String sex;
    private String age;
    private String atype;
    private String audio;
    private String hours;
    private String intro;
    private String label;
    private int secret;
    /**
     * Null until set. With an ArrayList or another serializable list, the whole profile can be
     * serialized; a list implementation that is not serializable makes serialization fail.
     */
    private List<SkillsBean> skills;

    public String getTsid() {
        return tsid;
    }

    public void setTsid(String tsid) {
        this.tsid = tsid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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

    public String getAtype() {
        return atype;
    }

    public void setAtype(String atype) {
        this.atype = atype;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getHours() {
        return hours;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getSecret() {
        return secret;
    }

    public void setSecret(int secret) {
        this.secret = secret;
    }

    public List<SkillsBean> getSkills() {
        return skills;
    }

    public void setSkills(List<SkillsBean> skills) {
        this.skills = skills;
    }
}
