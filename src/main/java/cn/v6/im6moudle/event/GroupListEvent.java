package cn.v6.im6moudle.event;

/**
 * <p>Title:群列表变更事件 </p>
 *
 */
public class GroupListEvent {
}
