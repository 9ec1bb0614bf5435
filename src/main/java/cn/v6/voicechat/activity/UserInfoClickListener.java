/*
 * Bridges the user info dialog's gift action to the session page; the dialog supplies uid then
 * name, while showGiftBox takes name then uid.
 */
package cn.v6.voicechat.activity;

import cn.v6.voicechat.widget.VoiceUserInfoDialog;

/**
 * 用户资料卡上的“打赏”：打开礼物盒，收礼人是这个用户。
 */
final class UserInfoClickListener implements VoiceUserInfoDialog.OnClickListener {

    private final SessionActivity activity;

    UserInfoClickListener(SessionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showGift(String uid, String name) {
        activity.showGiftBox(name, uid);
    }
}
