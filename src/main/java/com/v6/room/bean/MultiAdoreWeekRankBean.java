/*
 * Serializable response for one anchor's weekly rank: weekRank as a String total, a RoomInfoBean
 * for the anchor, a KnightSeatBean and a list of RankListBean givers. KnightSeatBean and
 * RankListBean declare the same eight String fields but are separate classes, so code written for
 * one cannot take the other without a copy. Every count, including num and weekRank, is text and
 * needs parsing before sums or ordering. The class keeps the list in the order it was given and
 * sorts nothing.
 */
package com.v6.room.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A video-date anchor's weekly "adore" rank (videoLove-rank-getUserRecvGiftRank.php): the 6-diamonds
 * received this week, the anchor, the knight seat (last week's top giver; empty uid while it is
 * free) and this week's givers, the most first. num is the diamonds a user gave.
 */
public class MultiAdoreWeekRankBean implements Serializable {

    /**
     * This total is text. As strings, "1000" sorts before "999", so parse it before comparing.
     */
    private String weekRank;
    private RoomInfoBean roomInfo;
    /**
     * This may be present with an empty uid while the seat is free, so test the uid, not just this
     * reference, before showing a knight.
     */
    private KnightSeatBean knightSeat;
    /**
     * Null until set, so a caller must guard against both a null list and an empty list.
     */
    private List<RankListBean> rankList;

    public String getWeekRank() {
        return weekRank;
    }

    public void setWeekRank(String weekRank) {
        this.weekRank = weekRank;
    }

    public RoomInfoBean getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(RoomInfoBean roomInfo) {
        this.roomInfo = roomInfo;
    }

    public KnightSeatBean getKnightSeat() {
        return knightSeat;
    }

    public void setKnightSeat(KnightSeatBean knightSeat) {
        this.knightSeat = knightSeat;
    }

    public List<RankListBean> getRankList() {
        return rankList;
    }

    public void setRankList(List<RankListBean> rankList) {
        this.rankList = rankList;
    }

    /**
     * The anchor whose rank it is.
     */
    public static class RoomInfoBean implements Serializable {
        /**
         * The three anchor fields are plain Strings with setters, and any of them may be null
         * until set.
         */
        private String uid;
        private String alias;
        private String picuser;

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
    }

    /**
     * The knight: last week's top giver.
     */
    public static class KnightSeatBean implements Serializable {
        private String uid;
        private String alias;
        private String picuser;
        private String num;
        /**
         * The coin6rank and coin6pic pair and the newCoin6rank and newCoin6pic pair are stored
         * side by side as given. This class does not choose between them.
         */
        private String coin6rank;
        private String coin6pic;
        private String newCoin6rank;
        private String newCoin6pic;

        /**
         * TextUtils.isEmpty is true for both an empty and a null uid, so one check covers the
         * free-seat case.
         */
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

        /**
         * num is text: "300" and "200" add up to 500 only after Long.parseLong.
         */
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

    /**
     * A giver of this week.
     */
    public static class RankListBean implements Serializable {
        /**
         * Mirrors KnightSeatBean field for field. The two classes share no code, so a field added
         * to one does not appear in the other.
         */
        private String uid;
        private String alias;
        private String picuser;
        /**
         * The same text rule applies as for the knight's num. This class does not sort by num, so
         * the list order is whatever the source sent.
         */
        private String num;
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
