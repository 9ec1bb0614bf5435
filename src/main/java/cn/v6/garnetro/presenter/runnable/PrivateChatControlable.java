/*
 * Two calls the room page exposes so other room parts can open and close its private chat.
 */
package cn.v6.garnetro.presenter.runnable;

import cn.v6.garnetro.v6library.bean.UserInfoBean;

/**
 * 房间页的私聊窗口: 打开与 userInfoBean 的私聊(为空时打开私聊列表), 收起
 */
public interface PrivateChatControlable {

    void showPrivateChatView(UserInfoBean userInfoBean);

    void hidePrivateChatView();
}
