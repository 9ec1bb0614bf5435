/*
 * Holds the leave-room reply with every value, including duration and spend, kept as a string;
 * nothing here parses or checks them.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;

/**
 * 离开房间（videoLove-room-leave.php）的回答：在麦上的时长（秒）、花费的六币，
 * type 为 "1"、"3" 时 msg 是给用户的提示
 */
public class QuitPrivateRoomBean implements Serializable {
    /**
     * type is a string, so "1" and "3" must be matched as text, not as numbers.
     */
    private String type;
    private String msg;
    private String duration;
    private String spendSixDirll;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getSpendSixDirll() {
        return spendSixDirll;
    }

    public void setSpendSixDirll(String spendSixDirll) {
        this.spendSixDirll = spendSixDirll;
    }
}
