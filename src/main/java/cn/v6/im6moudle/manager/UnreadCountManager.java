package cn.v6.im6moudle.manager;

import cn.v6.im6moudle.event.ApplyFriendNumEvent;
import cn.v6.im6moudle.message.MessageTargetId;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.UnReadCountEvent;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * IM 未读数: 私聊、群聊与系统会话的未读总数(加上未处理的好友申请), 陌生人会话的未读数, 群通知的未读数.
 * 每次刷新以 UnReadCountEvent 通知, 标签为 {@link #TOTAL}、{@link #STRANGER_PROXY} 或 {@link #GROUP}.
 */
public class UnreadCountManager {

    public static final String TOTAL = "Total";
    public static final String STRANGER_PROXY = "Stranger_Proxy";
    public static final String GROUP = "GROUP";
    /** 群通知(邀请、申请)的系统会话 */
    public static final String GROUP_NOTICE_TARGET_ID = "900000008";

    private static volatile UnreadCountManager instance;

    /** 收进陌生人折叠里的用户 uid -> 未读数 */
    private final Map<String, String> collectionStrangerMap = new ConcurrentHashMap<>();
    private volatile int appFriendNum;

    public static UnreadCountManager getInstance() {
        if (instance == null) {
            synchronized (UnreadCountManager.class) {
                if (instance == null) {
                    instance = new UnreadCountManager();
                }
            }
        }
        return instance;
    }

    public Map<String, String> getCollectionStrangerMap() {
        return collectionStrangerMap;
    }

    /**
     * 未处理的好友申请数
     */
    public void updateAppFriendNum(int num) {
        appFriendNum = Math.max(0, num);
        EventManager.getDefault().nodifyObservers(new ApplyFriendNumEvent(appFriendNum), null);
    }

    public void refreshUnReadCount() {
        refreshStrangerUnReadCount();
        refreshTotalUnReadCount();
        Conversation notice = RongIMClient.getInstance().getConversation(Conversation.ConversationType.PRIVATE,
                GROUP_NOTICE_TARGET_ID);
        int noticeCount = notice == null ? 0 : notice.getUnreadMessageCount();
        EventManager.getDefault().nodifyObservers(new UnReadCountEvent(noticeCount, GROUP), GROUP);
    }

    public void refreshTotalUnReadCount() {
        int total = RongIMClient.getInstance().getTotalUnreadCount(Conversation.ConversationType.PRIVATE,
                Conversation.ConversationType.GROUP, Conversation.ConversationType.SYSTEM) + appFriendNum;
        EventManager.getDefault().nodifyObservers(new UnReadCountEvent(total, TOTAL), TOTAL);
    }

    /**
     * 陌生人(非好友、未关注、非系统号)私聊的未读数, 逐个记进 collectionStrangerMap
     */
    public void refreshStrangerUnReadCount() {
        int total = 0;
        for (Conversation conversation : RongIMClient.getInstance().getConversationList(Conversation.ConversationType.PRIVATE)) {
            String targetId = conversation.getTargetId();
            if (MessageTargetId.isFilterStrangerCollectionTargetId(targetId)) {
                collectionStrangerMap.put(targetId, String.valueOf(conversation.getUnreadMessageCount()));
                total += conversation.getUnreadMessageCount();
            }
        }
        EventManager.getDefault().nodifyObservers(new UnReadCountEvent(total, STRANGER_PROXY), STRANGER_PROXY);
    }
}
