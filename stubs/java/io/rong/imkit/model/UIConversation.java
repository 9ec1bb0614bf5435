package io.rong.imkit.model;

import android.net.Uri;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * Stand-in for RongCloud IMKit's conversation row model, written for this program: what a row of
 * the conversation list shows for one conversation.
 */
public class UIConversation {

    private final Conversation conversation;
    private String title;
    private Uri portrait;
    private CharSequence summary;

    public UIConversation(Conversation conversation, String title, Uri portrait, CharSequence summary) {
        this.conversation = conversation;
        this.title = title;
        this.portrait = portrait;
        this.summary = summary;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public String getConversationTargetId() {
        return conversation.getTargetId();
    }

    public Conversation.ConversationType getConversationType() {
        return conversation.getConversationType();
    }

    public String getUIConversationTitle() {
        return title;
    }

    public Uri getIconUrl() {
        return portrait;
    }

    public CharSequence getConversationContent() {
        return summary;
    }

    public int getUnReadMessageCount() {
        return conversation.getUnreadMessageCount();
    }

    public long getUIConversationTime() {
        return conversation.getSentTime();
    }

    /**
     * The id of the newest message, or 0 when the conversation has none.
     */
    public int getLatestMessageId() {
        Message latest = conversation.getLatestMessage();
        return latest == null ? 0 : latest.getMessageId();
    }

    /**
     * The read state of the newest message; marking it read and handing it back through
     * RongIMClient.setMessageReceivedStatus stores it.
     */
    public Message.ReceivedStatus getReceivedStatus() {
        Message latest = conversation.getLatestMessage();
        return latest == null ? new Message.ReceivedStatus(true) : latest.getReceivedStatus();
    }
}
