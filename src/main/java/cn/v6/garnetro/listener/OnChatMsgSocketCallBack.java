package cn.v6.garnetro.listener;

/**
 * 房间的聊天 socket 建立后通知房间里的页面, 页面在这里注册自己的消息回调
 */
public interface OnChatMsgSocketCallBack {

    void onCreateSocket();
}
