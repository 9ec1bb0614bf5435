/*
 * A Serializable page of a contact list: a total kept as a string, plus the users on this page.
 * ContactUserBean carries each user's profile, remark and level fields as strings, along with two
 * view-side fields. selected supports multi-select, and GroupMessagingUserAdapter reads
 * itemViewType to choose between its count header (1), message list (2) and recipient rows. Both
 * classes are Serializable, so a page can be put in an Intent or Bundle when its list
 * implementation is serializable too.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 联系人列表(好友/关注/黑名单)的一页: 总数与用户
 */
public class ContactBean implements Serializable {
    /**
     * A string, not a number, and never derived from the list, so callers must parse it
     * themselves.
     */
    private String total;
    private List<ContactUserBean> list;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<ContactUserBean> getList() {
        return list;
    }

    public void setList(List<ContactUserBean> list) {
        this.list = list;
    }

    /**
     * 联系人: 资料、备注、在线与开播状态, 多选时的选中状态
     */
    public static class ContactUserBean implements Serializable {
        private String uid;
        private String alias;
        private String picuser;
        private String rid;
        private String remark;
        /**
         * The rank and level picture fields stay strings, so any numeric use needs parsing by the
         * reader.
         */
        private String wealthrank;
        private String coin6rank;
        private String coin6pic;
        private String newCoin6rank;
        private String newCoin6pic;
        /**
         * An int that defaults to 0 when never set.
         */
        private int type;
        private String isOnline;
        /**
         * isLive is an int while isOnline is a string, so each status must be compared in its own
         * type.
         */
        private int isLive;
        private String fValue;
        /**
         * Client-side state for multi-select only; it defaults to false.
         */
        private boolean selected;
        /**
         * Defaults to 0, which GroupMessagingUserAdapter treats as a recipient row; only 1 and 2
         * change the layout there.
         */
        private int itemViewType;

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

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getIsOnline() {
            return isOnline;
        }

        public void setIsOnline(String isOnline) {
            this.isOnline = isOnline;
        }

        public int getIsLive() {
            return isLive;
        }

        public void setIsLive(int isLive) {
            this.isLive = isLive;
        }

        public String getfValue() {
            return fValue;
        }

        public void setFValue(String fValue) {
            this.fValue = fValue;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public int getItemViewType() {
            return itemViewType;
        }

        public void setItemViewType(int itemViewType) {
            this.itemViewType = itemViewType;
        }
    }
}
