/*
 * Mutable bus event built empty and filled by setters: the tip text, where in the room to show it,
 * for how long, and whether it is a common tip. The strings read null and the flag reads false
 * until their setters run.
 */
package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * 在房间某个位置显示一条提示: location 为位置, showTm 为显示秒数
 */
public class ShowCommonTipsEvent extends BaseEvent {

    /**
     * 通用提示(不绑定某个功能)
     */
    private boolean common;
    private String tips;
    private String location;
    private String showTm;

    public boolean isCommon() {
        return common;
    }

    public void setCommon(boolean common) {
        this.common = common;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getShowTm() {
        return showTm;
    }

    public void setShowTm(String showTm) {
        this.showTm = showTm;
    }
}
