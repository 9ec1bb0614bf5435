package cn.v6.garnetro.manager.IM;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * 私信的最新消息状态: 房间的私信红点读这里的未读数. 数据来自登录用户的 IM 连接(私聊、群聊与系统会话).
 */
public class IMMessageLastManager {

    private static volatile IMMessageLastManager instance;

    public static IMMessageLastManager getInstance() {
        if (instance == null) {
            synchronized (IMMessageLastManager.class) {
                if (instance == null) {
                    instance = new IMMessageLastManager();
                }
            }
        }
        return instance;
    }

    /**
     * 还没读的新消息数
     */
    public int getNewMsgCount() {
        return RongIMClient.getInstance().getTotalUnreadCount(Conversation.ConversationType.PRIVATE,
                Conversation.ConversationType.GROUP, Conversation.ConversationType.SYSTEM);
    }
}
