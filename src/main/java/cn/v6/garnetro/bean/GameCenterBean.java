/*
 * Mutable record of string fields for one game entry plus a list of GameListBean. gserList and
 * action are read-only here, and each of the other thirteen fields has a setter.
 */
package cn.v6.garnetro.bean;

import java.util.List;

/**
 * 游戏中心的游戏
 */
public class GameCenterBean {

    /**
     * The only list field. It has no setter, so it is null unless filled from outside this class,
     * and callers must check it before iterating.
     */
    private List<GameListBean> gserList;
    private String packagename;
    private String classname;
    /**
     * action also has no setter, so it stays null unless filled from outside.
     */
    private String action;
    private String gameType;
    private String type;
    private String url;
    private String uid;
    private String title;
    private String name;
    private String rank;
    private String desc;
    private String picurl;
    private String gid;
    private String apkurl;

    public List<GameListBean> getGserList() {
        return gserList;
    }

    public String getPackagename() {
        return packagename;
    }

    /**
     * setPackagename and setClassname pair with their getters, so a caller can fill both values
     * and read them back.
     */
    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getAction() {
        return action;
    }

    /**
     * The setters from here on store any value, null included, without validation.
     */
    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setApkurl(String apkurl) {
        this.apkurl = apkurl;
    }

    public String getGameType() {
        return gameType;
    }

    public String getUrl() {
        return url;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getApkurl() {
        return apkurl;
    }
}
