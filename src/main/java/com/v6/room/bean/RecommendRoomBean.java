/*
 * Read-only prompt data for a recommended room: every field has only a getter. toString prints
 * just title, step and route as a compact debug string.
 */
package com.v6.room.bean;

import java.io.Serializable;

/**
 * 大厅停留到一定时长后的推荐房间提示：头像、标题、文案、按钮文字，倒计时秒数（duration2）结束后按 route 进房
 */
public class RecommendRoomBean implements Serializable {

    private String time;
    private String pic;
    private String title;
    private String msg;
    private String btnText;
    /**
     * The only int field, so it reads 0 when absent; every other field reads null in that case.
     */
    private int duration2;
    private String step;
    private String route;

    public String getTime() {
        return time;
    }

    public String getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }

    public String getMsg() {
        return msg;
    }

    public String getBtnText() {
        return btnText;
    }

    public int getDuration2() {
        return duration2;
    }

    public String getStep() {
        return step;
    }

    public String getRoute() {
        return route;
    }

    @Override
    public String toString() {
        // Example: title "A", step "1" and route "r" give RecommendRoomBean{title='A', step='1',
        // route='r'}. A null field prints as the word null.
        return "RecommendRoomBean{title='" + title + "', step='" + step + "', route='" + route + "'}";
    }
}
