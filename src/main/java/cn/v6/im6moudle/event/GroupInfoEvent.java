/*
 * Holds three string codes, for group update, quit and dissolve, and no instance state.
 */
package cn.v6.im6moudle.event;

/**
 * 群详情变更事件
 *
 */
public class GroupInfoEvent {

    public static final String GROUP_INFO_UPDATE = "0";
    public static final String GROUP_INFO_QUIT = "1";
    public static final String GROUP_INFO_DISSOLVE = "2";
}
