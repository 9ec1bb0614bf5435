/*
 * Holds the cover and video urls for the hall guide popup. The two-argument constructor leaves
 * type at its default 0, so a 0 cannot tell an explicit source 0 from none given.
 */
package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * 大厅的动态引导弹窗: picurl 为封面, playurl 为视频, type 为来源
 */
public class DyGuidePopEvent extends BaseEvent {

    private String picurl;
    private String playurl;
    private int type;

    public DyGuidePopEvent(String picurl, String playurl, int type) {
        this.picurl = picurl;
        this.playurl = playurl;
        this.type = type;
    }

    public DyGuidePopEvent(String picurl, String playurl) {
        this.picurl = picurl;
        this.playurl = playurl;
    }

    public String getPicurl() {
        return picurl;
    }

    public String getPlayurl() {
        return playurl;
    }

    public int getType() {
        return type;
    }
}
