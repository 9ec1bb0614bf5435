/*
 * Carries the charm values of users on the mic as a list of Charm entries, each pairing a uid with
 * a num.
 */
package com.v6.room.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 相亲房麦上用户的魅力值(videoLove-rank-getCharmRank.php)
 */
public class MultiMicCharmBean implements Serializable {

    private List<Charm> list;

    public List<Charm> getList() {
        return list;
    }

    public void setList(List<Charm> list) {
        this.list = list;
    }

    public static class Charm implements Serializable {
        private String uid;
        /**
         * Kept as text rather than a number, so any sorting or summing has to parse it and deal
         * with null or non-numeric values first.
         */
        private String num;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
}
