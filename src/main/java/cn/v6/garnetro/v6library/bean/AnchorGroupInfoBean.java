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
}
