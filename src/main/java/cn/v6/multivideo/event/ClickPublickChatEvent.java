/*
 * Bus event holding the user bean from a user card whose public chat button was tapped; getBean
 * returns it as passed.
 */
package cn.v6.multivideo.event;

import com.common.bus.BaseEvent;

import cn.v6.garnetro.v6library.bean.UserInfoBean;

/**
 * 用户卡片上点了公聊: 在公屏对 bean 这个用户说话
 */
public class ClickPublickChatEvent extends BaseEvent {

    private final UserInfoBean bean;

    public ClickPublickChatEvent(UserInfoBean bean) {
        this.bean = bean;
    }

    public UserInfoBean getBean() {
        return bean;
    }
}
