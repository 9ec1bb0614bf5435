/*
 * Holder for a paged result: a total and a page, both as text, plus a list of
 * ContactBean.ContactUserBean. It also declares an inner IsFriendContentBean with profile fields,
 * a type, an rid and an online marker. The outer class does not implement Serializable, while the
 * inner one does.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * <p>Description:全平台返回数据<／p>
 */

public class IsFriendBean {

    /**
     * total and page are Strings, so paging math has to parse them first.
     */
    private String total;
    private String page;
    /**
     * The elements are ContactBean.ContactUserBean, not the IsFriendContentBean declared below.
     */
    private List<ContactBean.ContactUserBean> list;


    public String getTotal() {
        return total;
    }

    public String getPage() {
        return page;
    }

    public List<ContactBean.ContactUserBean> getList() {
        return list;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setList(List<ContactBean.ContactUserBean> list) {
        this.list = list;
    }


    /**
     * Non-static inner class, so in plain Java each instance needs an enclosing IsFriendBean.
     */
    public class IsFriendContentBean implements Serializable{

        private String alias;
        private String picuser;
        private String uid;
        private String coin6rank;
        private String wealthrank;
        /**
         * type is the only int field here and reads 0 until it is set.
         */
        private int type;

        public String getRid() {
            return rid;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        /**
         * These fields are declared after getRid, which Java allows, and both start as null.
         */
        private String rid;
        private String isOnline;

        public String getAlias() {
            return alias;
        }

        public String getPicuser() {
            return picuser;
        }

        public String getUid() {
            return uid;
        }

        public String getCoin6rank() {
            return coin6rank;
        }

        public String getWealthrank() {
            return wealthrank;
        }

        public int getType() {
            return type;
        }

        public String getIsOnline() {
            return isOnline;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public void setPicuser(String picuser) {
            this.picuser = picuser;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setCoin6rank(String coin6rank) {
            this.coin6rank = coin6rank;
        }

        public void setWealthrank(String wealthrank) {
            this.wealthrank = wealthrank;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setIsOnline(String isOnline) {
            this.isOnline = isOnline;
        }
    }
}
