package cn.v6.im6moudle.event;

import com.common.bus.BaseEvent;

/***
 * 聊天界面失去焦点
 *
 */
public class ConversationActPauseEvent extends BaseEvent {
}
