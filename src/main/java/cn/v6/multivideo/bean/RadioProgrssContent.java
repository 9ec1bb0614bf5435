/*
 * Shared progress payload that the progress message wraps. It has no setters, so only
 * deserialization or reflection fills it.
 */
package cn.v6.multivideo.bean;

import java.io.Serializable;
import java.util.List;

import cn.v6.garnetro.v6library.bean.RadioMICListBean;

/**
 * 语音房相亲玩法的进度: progress 为阶段 (空或 "0" 为结束, "5" 为限时阶段, duration 秒), roundId 为这一局,
 * userList 为玩法里的麦上用户; backgroundUrl 为结束后的房间背景, animateUrl 为开始的动画
 */
public class RadioProgrssContent implements Serializable {

    /**
     * The stage is a string, so compare it with equals, e.g. "5" for the timed stage, and treat
     * null, empty or "0" as ended.
     */
    private String progress;
    private String roundId;
    /**
     * Unlike the string durations elsewhere, this is a primitive long, so a missing value reads as
     * 0 rather than null.
     */
    private long duration;
    private String backgroundUrl;
    private String animateUrl;
    private List<RadioMICListBean.RadioMICContentBean> userList;

    public String getProgress() {
        return progress;
    }

    public String getRoundId() {
        return roundId;
    }

    public long getDuration() {
        return duration;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public String getAnimateUrl() {
        return animateUrl;
    }

    public List<RadioMICListBean.RadioMICContentBean> getUserList() {
        return userList;
    }
}
