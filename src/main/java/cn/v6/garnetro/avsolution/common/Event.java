package cn.v6.garnetro.avsolution.common;

/**
 * 录制器(native)报上来的事件: type 为事件码, 14 为错误
 */
public class Event {

    public int type;

    public Event(int type) {
        this.type = type;
    }
}
