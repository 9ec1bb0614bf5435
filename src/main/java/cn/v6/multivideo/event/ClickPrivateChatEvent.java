/*
 * Bus event holding the user bean from a user card whose private chat button was tapped; getBean
 * returns it as passed.
 */
package cn.v6.multivideo.event;

import com.common.bus.BaseEvent;

import cn.v6.garnetro.v6library.bean.UserInfoBean;

/**
 * 用户卡片上点了私聊: 和 bean 这个用户私聊
 */
public class ClickPrivateChatEvent extends BaseEvent {

    private final UserInfoBean bean;

    public ClickPrivateChatEvent(UserInfoBean bean) {
        this.bean = bean;
    }

    public UserInfoBean getBean() {
        return bean;
    }
}
