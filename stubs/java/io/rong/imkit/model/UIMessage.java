/*
 * Holds one Message in a public field that obtain sets; every getter reads straight from that
 * message.
 */
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * Stand-in for RongCloud IMKit's message row model, written for this program: the message a row
 * of the conversation screen shows.
 */
public class UIMessage {

    public Message mMessage;

    public static UIMessage obtain(Message message) {
        UIMessage uiMessage = new UIMessage();
        uiMessage.mMessage = message;
        return uiMessage;
    }

    public Message getMessage() {
        return mMessage;
    }

    public MessageContent getContent() {
        return mMessage.getContent();
    }

    public Message.MessageDirection getMessageDirection() {
        return mMessage.getMessageDirection();
    }

    public String getSenderUserId() {
        return mMessage.getSenderUserId();
    }

    public long getSentTime() {
        return mMessage.getSentTime();
    }

    public String getTargetId() {
        return mMessage.getTargetId();
    }

    public Conversation.ConversationType getConversationType() {
        return mMessage.getConversationType();
    }

    public int getMessageId() {
        return mMessage.getMessageId();
    }

    public Message.SentStatus getSentStatus() {
        return mMessage.getSentStatus();
    }
}
