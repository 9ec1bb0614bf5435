package cn.v6.chat.event;

import com.common.bus.BaseEvent;

/**
 * 回归用户的欢迎消息已被欢迎过: 公聊里 1230 消息不再显示欢迎按钮
 */
public class AddUserReturnWelcomeMsgEvent extends BaseEvent {
}
