package io.rong.imkit.emoticon;

/**
 * Stand-in for RongCloud IMKit's emoji tap listener, written for this program.
 */
public interface IEmojiItemClickListener {

    void onEmojiClick(String emoji);

    void onDeleteClick();
}
