/*
 * Holds one private chat conversation: a fixed peer uid, a changeable display name, a growing
 * message list and an unread counter. addMessage appends a message and may count it as unread;
 * readAllMessages zeroes the count and leaves the messages as they are.
 */
package cn.v6.chat.bean;

import java.util.ArrayList;
import java.util.List;

import cn.v6.garnetro.v6library.bean.RoommsgBean;

/**
 * 房间里与一个用户的私聊会话: 对方的 uid 和名字, 双方的消息 (按到达顺序) 和其中未读的条数.
 * 发到房间总线上时, 私聊弹窗打开这个会话
 */
public class PrivateChatMessageBean {

    private final String uid;
    private String alias;
    private final List<RoommsgBean> messages = new ArrayList<>();
    private int unreadCount;

    public PrivateChatMessageBean(String uid, String alias) {
        this.uid = uid;
        this.alias = alias;
    }

    public String getUid() {
        return uid;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public List<RoommsgBean> getMessages() {
        // Returns the live list, so a caller adding to it directly bypasses the unread count.
        return messages;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    /**
     * 加一条消息; 不是已读时计入未读
     */
    public void addMessage(RoommsgBean bean, boolean read) {
        messages.add(bean);
        if (!read) {
            unreadCount++;
        }
    }

    public void readAllMessages() {
        unreadCount = 0;
    }
}
