/*
 * Bus event carrying the user from a user card and the chat type. Both values are set once in the
 * constructor and only read afterwards. Neither is checked, so the bean may be null.
 */
package cn.v6.garnetro.v6library.event;

import cn.v6.garnetro.v6library.bean.UserInfoBean;
import com.common.bus.BaseEvent;

/**
 * 从用户卡片发起私聊
 */
public class InfoCardPrivateChatEvent extends BaseEvent {

    private UserInfoBean userInfoBean;
    private int chatType;

    /**
     * @param chatType 0 私聊, 其他为在公聊里对他说
     */
    public InfoCardPrivateChatEvent(UserInfoBean userInfoBean, int chatType) {
        this.userInfoBean = userInfoBean;
        this.chatType = chatType;
    }

    public UserInfoBean getUserInfoBean() {
        return userInfoBean;
    }

    public int getChatType() {
        return chatType;
    }
}
