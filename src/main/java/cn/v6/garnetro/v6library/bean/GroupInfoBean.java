/*
 * A read-only view of one group's data. Every field, including those in the nested NoticeInfo and
 * AnchorRoom, is private, has a getter and no setter, and is not assigned by any constructor.
 * Values therefore only arrive through reflection or deserialization, and until then every getter
 * returns null. Counts such as userNum and maxNum are Strings, so comparing them as numbers needs
 * parsing first, which fails on null or non-numeric text.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 群组资料
 */
public class GroupInfoBean {

    private String GPic;
    private String GName;
    private String gid;
    private String userStatus;
    private String alias;
    private String rid;
    /**
     * userNum and maxNum are both text, so a check such as whether the group is full has to parse
     * both before comparing.
     */
    private String userNum;
    private String uid;
    private String utype;
    private String isFansGroup;
    private String maxNum;
    private String isTop;
    private String picuser;
    private String wealthrank;
    private String coin6rank;
    private String coin6pic;
    private String newCoin6rank;
    private String newCoin6pic;
    /**
     * NoticeInfo implements Serializable but GroupInfoBean does not, so only the notice can go
     * through Java serialization on its own.
     */
    private NoticeInfo noticeInfo;
    /**
     * Declared as an ArrayList rather than a List. getAnchorList returns this same list, so
     * changes made through it alter the bean.
     */
    private ArrayList<AnchorRoom> anchorList;
    private String applyState;

    public String getGPic() {
        return GPic;
    }

    public String getGName() {
        return GName;
    }

    public String getGid() {
        return gid;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public String getAlias() {
        return alias;
    }

    public String getRid() {
        return rid;
    }

    public String getUserNum() {
        return userNum;
    }

    public String getUid() {
        return uid;
    }

    public String getUtype() {
        return utype;
    }

    public String getIsFansGroup() {
        return isFansGroup;
    }

    public String getMaxNum() {
        return maxNum;
    }

    public String getIsTop() {
        return isTop;
    }

    public String getPicuser() {
        return picuser;
    }

    public String getWealthrank() {
        return wealthrank;
    }

    public String getCoin6rank() {
        return coin6rank;
    }

    public String getCoin6pic() {
        return coin6pic;
    }

    public String getNewCoin6rank() {
        return newCoin6rank;
    }

    public String getNewCoin6pic() {
        return newCoin6pic;
    }

    public NoticeInfo getNoticeInfo() {
        return noticeInfo;
    }

    public ArrayList<AnchorRoom> getAnchorList() {
        return anchorList;
    }

    public String getApplyState() {
        return applyState;
    }

    /**
     * addtm is kept as a String, so using it as a time needs parsing, and parsing fails when the
     * value is null or not numeric.
     */
    public static class NoticeInfo implements Serializable {

        private String msg;
        private String alias;
        private String rid;
        private String addtm;

        public String getMsg() {
            return msg;
        }

        public String getAlias() {
            return alias;
        }

        public String getRid() {
            return rid;
        }

        public String getAddtm() {
            return addtm;
        }
    }

    /**
     * Not Serializable, unlike NoticeInfo. Each of its nine fields has a field of the same name in
     * GroupInfoBean, so one anchor entry carries the same kinds of values as the group-level data.
     */
    public static class AnchorRoom {

        private String uid;
        private String picuser;
        private String alias;
        private String rid;
        private String wealthrank;
        private String coin6rank;
        private String coin6pic;
        private String newCoin6rank;
        private String newCoin6pic;

        public String getUid() {
            return uid;
        }

        public String getPicuser() {
            return picuser;
        }

        public String getAlias() {
            return alias;
        }

        public String getRid() {
            return rid;
        }

        public String getWealthrank() {
            return wealthrank;
        }

        public String getCoin6rank() {
            return coin6rank;
        }

        public String getCoin6pic() {
            return coin6pic;
        }

        public String getNewCoin6rank() {
            return newCoin6rank;
        }

        public String getNewCoin6pic() {
            return newCoin6pic;
        }
    }
}
