/*
 * Two calls the room page exposes so other room parts can open and close its public chat input.
 */
package cn.v6.garnetro.presenter.runnable;

import cn.v6.garnetro.v6library.bean.UserInfoBean;

/**
 * 房间页的公聊输入框: 打开对 userInfoBean 说的输入框(为空时对所有人), 收起
 */
public interface PublicChatControlable {

    void showPublicChatView(UserInfoBean userInfoBean);

    void hidePublicChatView();
}
