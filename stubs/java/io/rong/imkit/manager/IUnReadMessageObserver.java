package io.rong.imkit.manager;

/**
 * Stand-in for RongCloud IMKit's unread-count observer, written for this program: told the total
 * unread count of the conversation types it was added for, at once and after every change.
 */
public interface IUnReadMessageObserver {
    void onCountChanged(int count);
}
