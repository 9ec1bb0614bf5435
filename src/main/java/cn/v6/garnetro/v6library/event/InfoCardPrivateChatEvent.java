package cn.v6.garnetro.v6library.event;

import cn.v6.garnetro.v6library.bean.UserInfoBean;
import com.common.bus.BaseEvent;

/**
 * 从用户卡片发起私聊
 */
public class InfoCardPrivateChatEvent extends BaseEvent {

    private UserInfoBean userInfoBean;
    private int chatType;

    public UserInfoBean getUserInfoBean() {
        return userInfoBean;
    }

    public int getChatType() {
        return chatType;
    }
}
