/*
 * Holds a group sign-in result as an ArrayList of Award entries, each with a prop id and a count.
 * The list stays null until set.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 群签到结果
 */
public class GroupSignBean implements Serializable {
    private ArrayList<Award> newAward;

    public ArrayList<Award> getNewAward() {
        return newAward;
    }

    public void setNewAward(ArrayList<Award> newAward) {
        this.newAward = newAward;
    }

    /**
     * 签到奖励
     */
    public static class Award implements Serializable {
        private String propid;
        /**
         * num is a string, so it must be parsed before counts can be added up across awards.
         */
        private String num;

        public String getPropid() {
            return propid;
        }

        public void setPropid(String propid) {
            this.propid = propid;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
}
