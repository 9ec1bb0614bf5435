/*
 * Callback told of show and dismiss events and asked for the reception user's name and id.
 */
package cn.v6.voicechat.listener;

public interface GuildGiftBoxCallback {

    void onDismiss();
    void onShow();
    String getReceptionUserName();
    String getReceptionId();
}
