package cn.v6.chat.callback;

/**
 * 公聊样式向房间问的事: 登录的用户是否在自己的房间里 (是房主)
 */
public interface OnPublicChatStyleListener {

    boolean isLoginUserInOwnRoom();
}
