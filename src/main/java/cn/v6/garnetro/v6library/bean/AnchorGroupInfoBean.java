/*
 * Serializable holder of fan-group settings kept as int fields; getters read them, and
 * setAttribute rewrites one of five named fields to 1 or 0, never isFansGroup.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

/**
 * 主播粉丝群资料
 */
public class AnchorGroupInfoBean implements Serializable {

    private int angle;
    private int fans;
    private int roomadmin;
    private int liveMsg;
    private int miniVideoMsg;
    private int isFansGroup;

    public int getAngle() {
        return angle;
    }

    public int getFans() {
        return fans;
    }

    public int getRoomadmin() {
        return roomadmin;
    }

    public int getLiveMsg() {
        return liveMsg;
    }

    public int getMiniVideoMsg() {
        return miniVideoMsg;
    }

    public int getIsFansGroup() {
        return isFansGroup;
    }

    /**
     * 粉丝群设置项 act(angle, fans, roomadmin, liveMsg, miniVideoMsg) 改为 val("1" 开, 其余关)
     */
    public void setAttribute(String act, String val) {
        // Only the exact string "1" gives 1; null, "0", "true" or " 1" all give 0.
        int value = "1".equals(val) ? 1 : 0;
        // A null act throws NullPointerException here; an unknown key matches no case and changes
        // nothing.
        switch (act) {
            case "angle":
                angle = value;
                break;
            case "fans":
                fans = value;
                break;
            case "roomadmin":
                roomadmin = value;
                break;
            case "liveMsg":
                liveMsg = value;
                break;
            case "miniVideoMsg":
                miniVideoMsg = value;
                break;
        }
    }
}
