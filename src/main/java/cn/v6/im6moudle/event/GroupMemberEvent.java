package cn.v6.im6moudle.event;

/**
 * <p>Title:群成员变更事件 </p>
 *
 */
public class GroupMemberEvent {
}
