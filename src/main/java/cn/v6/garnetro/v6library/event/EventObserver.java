package cn.v6.garnetro.v6library.event;

/**
 * EventManager 的监听者: event 为发送的事件对象, tag 为发送时附带的标记(可为 null)
 */
public interface EventObserver {

    void onEventChange(Object event, String tag);
}
