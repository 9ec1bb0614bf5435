/*
 * Holds only three string constants and no instance state. The combined friend-and-focus case is
 * spelled "All", not built by joining the other two.
 */
package cn.v6.im6moudle.event;

/**
 * <p>Title:cn.v6.im6moudle.event</p>
 * <p>Description: 常用联系人的在线状态改变事件</p>
 *
 */
public class ContactOnlineStatusChangedEvent {

    public static final String FRIEND = "Friend";
    public static final String FOCUS = "Focus";
    public static final String FRIEND_AND_FOCUS = "All";
}
