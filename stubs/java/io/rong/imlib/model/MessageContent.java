package io.rong.imlib.model;

import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * Stand-in for RongCloud IMLib's message content base class, written for this program. A content
 * type carries a {@link MessageTag}, encodes itself to bytes with {@link #encode()} and is rebuilt
 * from those bytes by its (byte[]) constructor when a message of its object name arrives.
 */
public abstract class MessageContent implements Parcelable {

    public MessageContent() {
    }

    public MessageContent(byte[] data) {
    }

    public abstract byte[] encode();

    /**
     * The object name from the class's MessageTag, or null for an untagged class.
     */
    public static String objectNameOf(Class<? extends MessageContent> cls) {
        MessageTag tag = cls.getAnnotation(MessageTag.class);
        return tag == null ? null : tag.value();
    }

    public static int flagOf(Class<? extends MessageContent> cls) {
        MessageTag tag = cls.getAnnotation(MessageTag.class);
        return tag == null ? MessageTag.NONE : tag.flag();
    }
}
