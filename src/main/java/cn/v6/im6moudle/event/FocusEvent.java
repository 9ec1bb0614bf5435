package cn.v6.im6moudle.event;

/**
 * <p>Title:关注事件 </p>
 *
 */
public class FocusEvent {
}
