package cn.v6.chat.event;

import com.common.bus.BaseEvent;

/**
 * 渠道新用户的欢迎消息已被欢迎过: 公聊里 unique 为 1 的 1231 消息不再显示欢迎按钮
 */
public class AddChannelUserWelcomeMsgEvent extends BaseEvent {
}
