/*
 * Describes one listed host with the received values for profile, audio sample, price, orders,
 * skills and tags, all text except the two lists. playing is the only boolean; it starts false and
 * changes only through setPlaying. isGuildRoom is a string, so testing it needs a string
 * comparison rather than a boolean check. skills reuses SkillsBean, so each skill also carries
 * position, select and extra from SkillsParentBean.
 */
package cn.v6.voicechat.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐、排行、搜索列表里的一个主播。
 */
public class VoiceRecommendBean implements Serializable {
    private String sid;
    private String name;
    private String avatar;
    private String sex;
    private String audio;
    private String asize;
    private String price;
    private String orders;
    private String lastm;
    private String isGuildRoom;
    private List<SkillsBean> skills;
    /**
     * Tag names as plain strings, unlike the Tag objects elsewhere in this package.
     */
    private List<String> tags;
    /**
     * Nothing in this class clears the flag on other entries, so the caller must keep only one row
     * marked as playing.
     */
    private boolean playing;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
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

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getAsize() {
        return asize;
    }

    public void setAsize(String asize) {
        this.asize = asize;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOrders() {
        return orders;
    }

    public void setOrders(String orders) {
        this.orders = orders;
    }

    public String getLastm() {
        return lastm;
    }

    public void setLastm(String lastm) {
        this.lastm = lastm;
    }

    public String getIsGuildRoom() {
        return isGuildRoom;
    }

    public void setIsGuildRoom(String isGuildRoom) {
        this.isGuildRoom = isGuildRoom;
    }

    public List<SkillsBean> getSkills() {
        return skills;
    }

    public void setSkills(List<SkillsBean> skills) {
        this.skills = skills;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
