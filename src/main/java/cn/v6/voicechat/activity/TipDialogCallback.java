/*
 * Routes the two choices of the player data page's tip dialog: the quick choice calls the static
 * submitLoginUserData with the page, and the custom choice calls openPerfectData on it.
 */
package cn.v6.voicechat.activity;

import cn.v6.voicechat.widget.TipDialog;

/**
 * 个人信息页还没有语聊资料：用登录账号的昵称和头像提交，或者去完善资料页。
 */
final class TipDialogCallback implements TipDialog.TipDialogListener {

    private final PlayerDataActivity activity;

    TipDialogCallback(PlayerDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQuickPerfect() {
        PlayerDataActivity.submitLoginUserData(activity);
    }

    @Override
    public void onCustomPerfect() {
        activity.openPerfectData();
    }
}
