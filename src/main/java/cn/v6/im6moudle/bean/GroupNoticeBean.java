/*
 * Wraps a list of group notices. Each entry is a GroupNoticeInfoBean holding the group, the user
 * involved, the notice type and time, and that user's rank data. The outer bean only holds the
 * list, while the nested class holds the per-notice fields, all strings with getters and setters.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 群通知列表
 */
public class GroupNoticeBean implements Serializable {
    /**
     * The list is null until set, so iterating over it needs a null check first.
     */
    private List<GroupNoticeInfoBean> list;

    public List<GroupNoticeInfoBean> getList() {
        return list;
    }

    public void setList(List<GroupNoticeInfoBean> list) {
        this.list = list;
    }

    /**
     * 一条群通知(邀请/申请)
     */
    public static class GroupNoticeInfoBean implements Serializable {
        private String gid;
        private String gName;
        private String uid;
        private String alias;
        private String picuser;
        private String rid;
        private String remark;
        /**
         * type tells which kind of notice this is and is kept as a string. isAdmin and isFansGroup
         * are string flags too, so callers compare all three as text.
         */
        private String type;
        private String isAdmin;
        private String isFansGroup;
        /**
         * noticeTm is a string, so it must be parsed before notices can be sorted or shown by
         * time.
         */
        private String noticeTm;
        /**
         * Rank data appears as wealthrank plus two coin pairs, coin6rank/coin6pic and
         * newCoin6rank/newCoin6pic. This class stores all five fields and chooses none of them.
         */
        private String wealthrank;
        private String coin6rank;
        private String coin6pic;
        private String newCoin6rank;
        private String newCoin6pic;

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public String getGName() {
            return gName;
        }

        public void setGName(String gName) {
            this.gName = gName;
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

        public String getRid() {
            return rid;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getIsAdmin() {
            return isAdmin;
        }

        public void setIsAdmin(String isAdmin) {
            this.isAdmin = isAdmin;
        }

        public String getIsFansGroup() {
            return isFansGroup;
        }

        public void setIsFansGroup(String isFansGroup) {
            this.isFansGroup = isFansGroup;
        }

        public String getNoticeTm() {
            return noticeTm;
        }

        public void setNoticeTm(String noticeTm) {
            this.noticeTm = noticeTm;
        }

        public String getWealthrank() {
            return wealthrank;
        }

        public void setWealthrank(String wealthrank) {
            this.wealthrank = wealthrank;
        }

        public String getCoin6rank() {
            return coin6rank;
        }

        public void setCoin6rank(String coin6rank) {
            this.coin6rank = coin6rank;
        }

        public String getCoin6pic() {
            return coin6pic;
        }

        public void setCoin6pic(String coin6pic) {
            this.coin6pic = coin6pic;
        }

        public String getNewCoin6rank() {
            return newCoin6rank;
        }

        public void setNewCoin6rank(String newCoin6rank) {
            this.newCoin6rank = newCoin6rank;
        }

        public String getNewCoin6pic() {
            return newCoin6pic;
        }

        public void setNewCoin6pic(String newCoin6pic) {
            this.newCoin6pic = newCoin6pic;
        }
    }
}
