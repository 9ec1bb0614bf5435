/*
 * Serializable wrapper for one show's givers: a single list of ListBean entries. Each entry has
 * the same eight String fields as the weekly rank entries but is declared as its own class. The
 * list keeps the order it was given, and this class sorts nothing.
 */
package com.v6.room.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The givers of a video-date anchor in the current live show
 * (videoLove-rank-getUserRecvGiftSiteRank.php), the most first.
 */
public class MultiCurLiveRankData implements Serializable {

    /**
     * Null until set, so guard against both null and empty before drawing.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A giver of this show; num is the 6-diamonds given.
     */
    public static class ListBean implements Serializable {
        /**
         * uid is a String with a setter, and an entry with a null uid is not rejected here.
         */
        private String uid;
        private String alias;
        private String picuser;
        /**
         * num is text, so parse it before adding or ordering: as strings, "1000" sorts before
         * "999".
         */
        private String num;
        /**
         * The coin6 pair and the newCoin6 pair are both stored as given, and nothing here picks
         * one over the other.
         */
        private String coin6rank;
        private String coin6pic;
        private String newCoin6rank;
        private String newCoin6pic;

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

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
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
