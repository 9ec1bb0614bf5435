/*
 * Routes the tip dialog choices on the voice actor page: the quick choice calls saveProfileData on
 * the page, and the custom choice starts VoicePerfectDataActivity with the page as context.
 */
package cn.v6.voicechat.activity;

import android.content.Intent;

import cn.v6.voicechat.widget.TipDialog;

/**
 * 主页上下单或咨询前没有声优资料：用登录账号的昵称和头像保存，或者去完善资料页。
 */
final class VoiceActorTipDialogCallback implements TipDialog.TipDialogListener {

    private final VoiceActorActivity activity;

    VoiceActorTipDialogCallback(VoiceActorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQuickPerfect() {
        activity.saveProfileData();
    }

    @Override
    public void onCustomPerfect() {
        activity.startActivity(new Intent(activity, VoicePerfectDataActivity.class));
    }
}
