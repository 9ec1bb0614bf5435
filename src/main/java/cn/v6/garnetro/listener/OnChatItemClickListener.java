/*
 * Only the long-press callback returns a boolean to its caller.
 */
package cn.v6.garnetro.listener;

import cn.v6.garnetro.v6library.bean.RoommsgBean;

/**
 * 聊天页里点一条消息或长按一条消息
 */
public interface OnChatItemClickListener {

    void onChatItemClick(RoommsgBean item);

    boolean onLongChatItemClick(RoommsgBean item);
}
