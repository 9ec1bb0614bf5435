/*
 * Holds the in-memory private chat state for one room: conversations keyed by the other party's
 * uid, most recent first, and a flat list of every message. onMessageReceived routes each message,
 * own echoes included, into its conversation. Unread counts live in the conversations, and
 * getAllUnreadCount sums them. init and getDisplayMode read the RoominfoBean and compare its id
 * with the logged-in uid. The receive-permission setting lives in SettingManager; writes are also
 * saved to LocalKVDataStore.
 */
package cn.v6.chat.presenter;

import android.text.TextUtils;

import com.v6.room.bean.RoominfoBean;
import com.v6.room.bean.WrapRoomInfo;

import java.util.ArrayList;
import java.util.List;

import cn.v6.chat.bean.PrivateChatMessageBean;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.presenter.SettingManager;
import cn.v6.garnetro.v6library.utils.LocalKVDataStore;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

/**
 * 房间私聊的数据: 按对方分开的会话 (最近有消息的在前), 全部消息, 未读数, 以及收私聊的设置.
 * 显示方式: 1 消息列表按会话显示, 点进会话才算读过; 2 (房间的主播) 消息列表逐条显示全部消息, 看到即读过
 */
public class PrivateChatPresenter {

    public static final int DISPLAY_MODE_CONVERSATION = 1;
    public static final int DISPLAY_MODE_MESSAGE = 2;

    /**
     * 收私聊设置的本地存储键 (SettingManager 启动时读它)
     */
    private static final String KEY_PERMISSION = "private_chat_permission";

    private final List<PrivateChatMessageBean> conversations = new ArrayList<>();
    private final List<RoommsgBean> messages = new ArrayList<>();
    private RoominfoBean roominfoBean;

    public void setRoomInfoBean(RoominfoBean roominfoBean) {
        this.roominfoBean = roominfoBean;
    }

    public RoominfoBean getRoomInfoBean() {
        return roominfoBean;
    }

    /**
     * 建房间的默认会话: 观众与主播的会话排在最前; 新建了时返回 true
     */
    public boolean init(WrapRoomInfo wrapRoomInfo) {
        setRoomInfoBean(wrapRoomInfo.getRoominfoBean());
        // wrapRoomInfo and its RoominfoBean must be non-null here.
        String anchorUid = roominfoBean.getId();
        // No default conversation is added when the anchor id is empty, when the viewer is the
        // anchor, or when one already exists, so calling init twice adds it only once.
        if (TextUtils.isEmpty(anchorUid) || anchorUid.equals(UserInfoUtils.getLoginUID())
                || getPrivateChatMessage(anchorUid) != null) {
            return false;
        }
        conversations.add(0, new PrivateChatMessageBean(anchorUid, roominfoBean.getAlias()));
        return true;
    }

    public int getDisplayMode() {
        // Null room info or an empty id counts as not the anchor, which gives conversation mode.
        boolean isAnchor = roominfoBean != null && !TextUtils.isEmpty(roominfoBean.getId())
                && roominfoBean.getId().equals(UserInfoUtils.getLoginUID());
        return isAnchor ? DISPLAY_MODE_MESSAGE : DISPLAY_MODE_CONVERSATION;
    }

    /**
     * 消息属于哪个会话: 自己发的是收信人, 别人发的是发信人
     */
    public String getConversationUid(RoommsgBean bean) {
        return isMine(bean) ? bean.getToid() : bean.getFid();
    }

    public boolean isMine(RoommsgBean bean) {
        // A null fid never counts as mine.
        return bean.getFid() != null && bean.getFid().equals(UserInfoUtils.getLoginUID());
    }

    /**
     * 收到一条私聊 (自己发出的回显也是): 放进对方的会话并移到最前; 自己发的不算未读
     */
    public void onMessageReceived(RoommsgBean bean, boolean read) {
        // Example: logged in as "A", a message with fid "A" and toid "B" goes to conversation "B",
        // named from its to field, and counts as read. A message with fid "C" goes to "C", named
        // from its from field. A message with no resolvable uid is dropped.
        String uid = getConversationUid(bean);
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        String alias = isMine(bean) ? bean.getTo() : bean.getFrom();
        PrivateChatMessageBean conversation = getPrivateChatMessage(uid);
        if (conversation == null) {
            conversation = new PrivateChatMessageBean(uid, alias);
        } else if (!TextUtils.isEmpty(alias)) {
            conversation.setAlias(alias);
        }
        // Removing and then adding at index 0 moves an existing conversation to the front without
        // duplicating it.
        conversations.remove(conversation);
        conversations.add(0, conversation);
        conversation.addMessage(bean, read || isMine(bean));
        messages.add(bean);
    }

    public PrivateChatMessageBean getPrivateChatMessage(String uid) {
        for (PrivateChatMessageBean conversation : conversations) {
            // Conversation uids must be non-null; a null uid argument matches nothing.
            if (conversation.getUid().equals(uid)) {
                return conversation;
            }
        }
        return null;
    }

    public List<PrivateChatMessageBean> getConversations() {
        return conversations;
    }

    public List<RoommsgBean> getMessages() {
        return messages;
    }

    public void readAllMessages() {
        for (PrivateChatMessageBean conversation : conversations) {
            conversation.readAllMessages();
        }
    }

    public int getAllUnreadCount() {
        int count = 0;
        for (PrivateChatMessageBean conversation : conversations) {
            count += conversation.getUnreadCount();
        }
        return count;
    }

    /**
     * 谁能给我发私聊: "0" 所有人, "1" 不接收, "2" 房管, "3" 房间粉丝
     */
    public String getPermissionMode() {
        return SettingManager.getInstance().getChatSettingOn();
    }

    /**
     * 服务器已接受新的设置: 记下并存到本地
     */
    public void setPermissionMode(String permissionMode) {
        SettingManager.getInstance().setChatSettingOn(permissionMode);
        LocalKVDataStore.put(KEY_PERMISSION, permissionMode);
    }

    public boolean isCanPrivateChat() {
        // Only "1" blocks private chat; a null or any other setting allows it.
        return !"1".equals(getPermissionMode());
    }
}
