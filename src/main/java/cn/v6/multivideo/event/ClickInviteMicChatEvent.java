/*
 * Bus event holding the user bean from a user card whose mic invite was tapped; getBean returns
 * the same bean that was passed in.
 */
package cn.v6.multivideo.event;

import com.common.bus.BaseEvent;

import cn.v6.garnetro.v6library.bean.UserInfoBean;

/**
 * 用户卡片上点了邀请连麦: 邀请 bean 这个用户上麦
 */
public class ClickInviteMicChatEvent extends BaseEvent {

    private final UserInfoBean bean;

    public ClickInviteMicChatEvent(UserInfoBean bean) {
        this.bean = bean;
    }

    public UserInfoBean getBean() {
        return bean;
    }
}
