package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * 显示通用提示
 */
public class ShowCommonTipsEvent extends BaseEvent {

    private boolean common;
    private String location;
    private String tips;
    private String showTm;

    public void setCommon(boolean common) {
        this.common = common;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setShowTm(String showTm) {
        this.showTm = showTm;
    }
}
