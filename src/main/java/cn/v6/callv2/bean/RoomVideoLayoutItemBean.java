/*
 * One mic seat on the co-host video. It holds the seat's user, the seat's rectangle as fractions
 * of the video area, and its PK group, score, top contributors and result. Apart from isWin, every
 * field has only a getter, so a bean keeps whatever values it was filled with.
 */
package cn.v6.callv2.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 连麦画面上的一个麦位: 麦上的用户, 麦位的位置 (占画面的比例), PK 中的分组、分数、贡献和结果
 */
public class RoomVideoLayoutItemBean implements Serializable {

    private String uid;
    private String fuid;
    private String userName;
    private LayoutInfo layoutInfo;
    /** PK 分组: blue, red, duck */
    private String group;
    private long nums;
    /** 花式 PK 的队长 "1" */
    private String isFancyCaptain;
    private String fancyVote;
    private String familyPartyValue;
    /** 给这个麦位贡献最多的人 (头像) */
    private List<String> sofa;
    /** 0 无, 1 胜, 2 平, 3 负 */
    private int isWin;
    private String pkResultDesc;

    public String getUid() {
        return uid;
    }

    public String getFuid() {
        return fuid;
    }

    public String getUserName() {
        return userName;
    }

    public LayoutInfo getLayoutInfo() {
        return layoutInfo;
    }

    public String getGroup() {
        return group;
    }

    public long getNums() {
        return nums;
    }

    public String getIsFancyCaptain() {
        return isFancyCaptain;
    }

    public String getFancyVote() {
        return fancyVote;
    }

    public String getFamilyPartyValue() {
        return familyPartyValue;
    }

    public List<String> getSofa() {
        return sofa;
    }

    public int getIsWin() {
        return isWin;
    }

    /**
     * The only setter in the bean, so the PK result can be changed after the bean is built.
     */
    public void setIsWin(int isWin) {
        this.isWin = isWin;
    }

    public String getPkResultDesc() {
        return pkResultDesc;
    }

    /**
     * 麦位在画面上的位置和大小 (占画面宽、高的比例), 靠哪边, 贡献榜显示几个人
     */
    public static class LayoutInfo implements Serializable {

        /**
         * x, y, width and height are fractions of the video area. For example, in a 1080 by 1920
         * area, x 0.5 and width 0.5 place the seat from pixel 540 to pixel 1080 across.
         */
        private float x;
        private float y;
        private float width;
        private float height;
        private String align;
        /**
         * How many contributors the seat's ranking shows, per the class comment.
         */
        private int sofaNum;

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public float getWidth() {
            return width;
        }

        public float getHeight() {
            return height;
        }

        public String getAlign() {
            return align;
        }

        public int getSofaNum() {
            return sofaNum;
        }
    }
}
