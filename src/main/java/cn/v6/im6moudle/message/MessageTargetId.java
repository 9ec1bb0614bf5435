/*
 * Classifies conversation target ids for list filtering. It combines fixed string rules with state
 * held elsewhere: per-target flags in LocalKVDataStore, relations in UserRelationshipManager, and
 * shake matches in ShakeManager. The stranger check and the shake check both build on
 * isSystemChat, and clearStrangerUnRead builds on the stranger check.
 */
package cn.v6.im6moudle.message;

import android.text.TextUtils;

import cn.v6.im6moudle.manager.UserRelationshipManager;
import cn.v6.garnetro.v6library.utils.LocalKVDataStore;

import io.rong.imkit.manager.ShakeManager;
import io.rong.imlib.model.Conversation;

/**
 * 会话对方 id 的归类: 系统号(9000000xx)、经纪人、收进陌生人折叠的用户、摇一摇聚合里的用户.
 */
public class MessageTargetId {

    /**
     * isSystemChat needs both this prefix and a total length of exactly 9. For example, 900000012
     * qualifies, while 90000001 and 9000000123 do not.
     */
    private static final String SYSTEM_PREFIX = "9000000";
    /**
     * Each per-target key is the prefix followed by targetId, so every target gets its own stored
     * entry.
     */
    private static final String PROXY_KEY = "im_proxy_uid_";
    private static final String STRANGER_FOLD_KEY = "stranger_is_fold_uid_";

    /**
     * 系统号的会话(系统通知、小助手、群通知等)
     */
    public static boolean isSystemChat(String targetId) {
        return targetId != null && targetId.length() == 9 && targetId.startsWith(SYSTEM_PREFIX);
    }

    /**
     * 记下对方是不是经纪人(会话初始化时服务器告知)
     */
    public static void setTargetIdProxy(String targetId, boolean isProxy) {
        // Empty ids are ignored. The flag is stored as the text "1" or "0".
        if (!TextUtils.isEmpty(targetId)) {
            LocalKVDataStore.put(PROXY_KEY + targetId, isProxy ? "1" : "0");
        }
    }

    public static boolean isTargetIdProxy(String targetId) {
        // String.valueOf turns whatever the store returns into text. An id that was never set
        // reads as "0", which means not a proxy.
        return !TextUtils.isEmpty(targetId) && "1".equals(String.valueOf(LocalKVDataStore.get(PROXY_KEY + targetId, "0")));
    }

    /**
     * 收进陌生人折叠的对方: 与我没有好友或关注关系、不是系统号, 也没有被单独展开("stranger_is_fold_uid_" 为 "0")
     */
    public static boolean isFilterStrangerCollectionTargetId(String targetId) {
        if (TextUtils.isEmpty(targetId) || isSystemChat(targetId)) {
            return false;
        }
        if (UserRelationshipManager.getInstance().isHasUserRelation(targetId)) {
            return false;
        }
        // A target with no stored entry defaults to "1" and is folded. Only an explicit "0" keeps
        // a stranger out of the fold.
        return !"0".equals(String.valueOf(LocalKVDataStore.get(STRANGER_FOLD_KEY + targetId, "1")));
    }

    /**
     * 摇一摇聚合列表要滤掉的会话: 不是私聊、是系统号、不是摇到的人, 或是当前房间的主播本人
     */
    public static boolean isFilterShakeCollectionConversationList(Conversation.ConversationType type, String targetId,
                                                                  String roomOwnerUid) {
        // Returns true, meaning filter out, for group or other non-private conversations and for
        // system ids, before ShakeManager is consulted at all.
        if (type != Conversation.ConversationType.PRIVATE || isSystemChat(targetId)) {
            return true;
        }
        // An empty roomOwnerUid skips this check, so outside a room only the shake match decides.
        if (!TextUtils.isEmpty(roomOwnerUid) && roomOwnerUid.equals(targetId)) {
            return true;
        }
        return !ShakeManager.getInstance().isShaker(targetId);
    }

    /**
     * 进入摇一摇聚合时要清掉未读数的会话: 私聊里收进陌生人折叠的用户
     */
    public static boolean clearStrangerUnRead(Conversation.ConversationType type, String targetId) {
        // Uses the same rules as the stranger fold, limited to private chats, so group
        // conversations never match.
        return type == Conversation.ConversationType.PRIVATE && isFilterStrangerCollectionTargetId(targetId);
    }
}
