/*
 * Holds one recommended group: its gid, alias, picture URL, gNum and several is-flags, all as
 * strings, plus a nested object for the group owner. Every value passes through its getter and
 * setter unchanged.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐的群
 */
public class RecommendGroupBean implements Serializable {
    private String gid;
    private String alias;
    private String picurl;
    private String gNum;
    /**
     * The is-flags are strings rather than booleans; nothing here converts them, so their meaning
     * rests on the exact text the server sends.
     */
    private String isActive;
    private String isFansGroup;
    private String isFollow;
    private String isNewAnchor;
    private String isWelfare;
    /**
     * Group owner details; there is no initial value, so this is null until it is set.
     */
    private GroupAdminInfo groupAdminInfo;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    /**
     * The getter and the setter spell the property differently (getgNum, setGNum); any code that
     * pairs accessors by name relies on exactly these two spellings, so renaming either one
     * changes that pairing.
     */
    public String getgNum() {
        return gNum;
    }

    public void setGNum(String gNum) {
        this.gNum = gNum;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getIsFansGroup() {
        return isFansGroup;
    }

    public void setIsFansGroup(String isFansGroup) {
        this.isFansGroup = isFansGroup;
    }

    public String getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public String getIsNewAnchor() {
        return isNewAnchor;
    }

    public void setIsNewAnchor(String isNewAnchor) {
        this.isNewAnchor = isNewAnchor;
    }

    public String getIsWelfare() {
        return isWelfare;
    }

    public void setIsWelfare(String isWelfare) {
        this.isWelfare = isWelfare;
    }

    public GroupAdminInfo getGroupAdminInfo() {
        return groupAdminInfo;
    }

    public void setGroupAdminInfo(GroupAdminInfo groupAdminInfo) {
        this.groupAdminInfo = groupAdminInfo;
    }

    /**
     * 群主
     */
    public static class GroupAdminInfo implements Serializable {
        /**
         * GroupAdminInfo has getters only, so its alias, rid and wealthrank can be read but not
         * set from outside the class.
         */
        private String alias;
        private String rid;
        private String wealthrank;

        public String getAlias() {
            return alias;
        }

        public String getRid() {
            return rid;
        }

        public String getWealthrank() {
            return wealthrank;
        }
    }
}
