/*
 * Bus event reporting an intro change: the constructor fixes the current status, while title and
 * intro are filled afterwards through setters and read null if the sender skips them.
 */
package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * 语音房介绍已修改
 */
public class RadioIntroChangedEvent extends BaseEvent {

    private int currentStatus;
    private String title;
    private String intro;

    public RadioIntroChangedEvent(int currentStatus) {
        this.currentStatus = currentStatus;
    }

    public int getCurrentStatus() {
        return currentStatus;
    }

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }
}
