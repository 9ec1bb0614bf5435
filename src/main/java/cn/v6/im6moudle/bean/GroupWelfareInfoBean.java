/*
 * Describes one running group welfare: its gameId, a user's uid, alias and avatar, the gift itemId
 * and title, the count nums, ltm, and an isPlay flag. All nine fields are strings that start null,
 * and there is no logic beyond getters and setters.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 进行中的群福利
 */
public class GroupWelfareInfoBean implements Serializable {
    private String gameId;
    private String uid;
    private String alias;
    private String picuser;
    private String itemId;
    private String title;
    /**
     * nums is a string, so it must be parsed before any arithmetic; for example, "10" becomes 10.
     */
    private String nums;
    private String ltm;
    /**
     * isPlay is a string flag rather than a boolean, so callers compare its text.
     */
    private String isPlay;

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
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

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public String getLtm() {
        return ltm;
    }

    public void setLtm(String ltm) {
        this.ltm = ltm;
    }

    public String getIsPlay() {
        return isPlay;
    }

    public void setIsPlay(String isPlay) {
        this.isPlay = isPlay;
    }
}
