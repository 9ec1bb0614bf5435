/*
 * Keeps the recent contact list for the old IM and reports the unread total from the Rong IM
 * client. loadLastUsers() registers this object as the socket's listener and requests the list.
 * The reply arrives in onContentReceive(), which replaces the whole list, sorts it and raises a
 * changed flag. That flag is cleared when it is read. Pinned uids and the contact list share one
 * lock. Every change is followed by a re-sort, so pinned contacts stay first and the rest run from
 * newest to oldest.
 */
package cn.v6.garnetro.manager.IM;

import cn.v6.garnetro.socket.IM.IMListener;
import cn.v6.garnetro.socket.IM.IMMsgSocket;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 私信的最新消息状态: 房间的私信红点读这里的未读数. 数据来自登录用户的 IM 连接(私聊、群聊与系统会话).
 * 旧 IM 的最近联系人(每人的最后一条消息)来自 IM 长连接的 login_lastuser, 置顶的联系人排在前面.
 */
public class IMMessageLastManager implements IMListener {

    private static volatile IMMessageLastManager instance;

    private final List<ContactMessage> contacts = new ArrayList<>();
    /**
     * Pinned uids live only in memory and are kept even for uids with no contact.
     */
    private final Set<String> topUids = new HashSet<>();
    private boolean messageDataChange;
    private OnSetTopListener onSetTopListener;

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

    public interface OnSetTopListener {
        void onSetTop();
    }

    /**
     * 最近联系人的最后一条消息
     */
    public static class ContactMessage {
        public String uid;
        public String alias;
        public String msg;
        public long tm;
        public int unread;
    }

    /**
     * 还没读的新消息数
     */
    public int getNewMsgCount() {
        // Counts unread messages across private, group and system conversations as one number.
        return RongIMClient.getInstance().getTotalUnreadCount(Conversation.ConversationType.PRIVATE,
                Conversation.ConversationType.GROUP, Conversation.ConversationType.SYSTEM);
    }

    public void setOnSetTopListener(OnSetTopListener listener) {
        onSetTopListener = listener;
    }

    /**
     * 从该连接取最近联系人
     */
    public void loadLastUsers(IMMsgSocket socket) {
        // The listener must be set before the request so the reply is not missed.
        socket.setImListener(this).imGetLastUsers();
    }

    public synchronized boolean hasContact() {
        return !contacts.isEmpty();
    }

    /**
     * 联系人数据自上次询问以来是否变过
     */
    public synchronized boolean isMessageDataChange() {
        // Reading clears the flag, so two callers polling the same change see true only once
        // between them.
        boolean changed = messageDataChange;
        messageDataChange = false;
        return changed;
    }

    /**
     * 置顶的在前, 其余按最后消息时间从新到旧
     */
    public synchronized List<ContactMessage> getContacts() {
        // Returns a copy, so callers can iterate it while the socket replaces the list.
        return new ArrayList<>(contacts);
    }

    public synchronized boolean isTop(String uid) {
        return topUids.contains(uid);
    }

    public void setTop(String uid, boolean top) {
        synchronized (this) {
            if (top) {
                topUids.add(uid);
            } else {
                topUids.remove(uid);
            }
            // Re-sorting at once moves a newly pinned contact to the front.
            sort();
        }
        // The callback runs outside the lock, so the listener can call back into this object
        // without holding it. Pinning does not set the changed flag.
        if (onSetTopListener != null) {
            onSetTopListener.onSetTop();
        }
    }

    public synchronized void removeContact(String uid) {
        // Walks backwards so that removing an entry does not skip the next one. Every entry with
        // this uid is removed, not just the first.
        for (int i = contacts.size() - 1; i >= 0; i--) {
            if (uid.equals(contacts.get(i).uid)) {
                contacts.remove(i);
            }
        }
        // The pin is also dropped, so a contact that comes back later is not pinned.
        topUids.remove(uid);
        messageDataChange = true;
    }

    @Override
    public void onContentReceive(int typeId, long time, String t, JSONObject attach) {
        // Only the last-user action with typeID "001" is handled. Every other message is ignored.
        if (typeId != IMMsgSocket.TYPE_ACTION || !"login_lastuser".equals(t)
                || !"001".equals(attach.optString("typeID"))) {
            return;
        }
        JSONArray list = attach.optJSONArray("content");
        synchronized (this) {
            // Each reply replaces the list instead of merging into it. A missing content array
            // leaves the list empty.
            contacts.clear();
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject item = list.optJSONObject(i);
                ContactMessage contact = new ContactMessage();
                contact.uid = item.optString("uid");
                contact.alias = item.optString("alias");
                contact.msg = item.optString("msg");
                contact.tm = item.optLong("tm");
                contact.unread = item.optInt("unread");
                contacts.add(contact);
            }
            sort();
            messageDataChange = true;
        }
    }

    private void sort() {
        // Pinned contacts come before unpinned ones, and within each group the larger tm comes
        // first. For example, pinned A at 5, B at 9 and C at 7 sort as A, B, C.
        contacts.sort((a, b) -> {
            boolean aTop = topUids.contains(a.uid);
            if (aTop != topUids.contains(b.uid)) {
                return aTop ? -1 : 1;
            }
            return Long.compare(b.tm, a.tm);
        });
    }
}
