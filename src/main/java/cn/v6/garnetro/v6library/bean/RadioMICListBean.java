/*
 * Holds wheatNum as text plus a list of per-user entries. Entries keep the order they were given
 * in; the class neither sorts them nor splits them by flag.
 */
package cn.v6.garnetro.v6library.bean;

import java.util.List;

/**
 * 语音房麦序
 */
public class RadioMICListBean {

    private String wheatNum;
    /**
     * 麦上(flag "2")和排麦中(flag "1")的用户
     */
    private List<RadioMICContentBean> content;

    public String getWheatNum() {
        return wheatNum;
    }

    public List<RadioMICContentBean> getContent() {
        return content;
    }

    /**
     * In each entry, uid, alias, picuser and seat can be changed after the object is filled, while
     * flag and rid are read-only.
     */
    public static class RadioMICContentBean {

        private String uid;
        private String alias;
        private String picuser;
        private String flag;
        private String seat;
        /** 他自己的房号 */
        private String rid;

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

        public String getFlag() {
            return flag;
        }

        public String getRid() {
            return rid;
        }

        public String getSeat() {
            return seat;
        }

        public void setSeat(String seat) {
            this.seat = seat;
        }
    }
}
