/*
 * Opens the recharge page only after the login check passes, using the dialog's owner activity for
 * that check. If the check fails, the click does nothing more here.
 */
package cn.v6.voicechat.widget;

import android.view.View;

import cn.v6.garnetro.v6library.utils.VoiceUserInfoUtils;

/**
 * 礼物盒的充值按钮：登录后打开充值页。
 */
final class RechargeClickListener implements View.OnClickListener {

    private final GuildGiftBoxDialog dialog;

    RechargeClickListener(GuildGiftBoxDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (VoiceUserInfoUtils.isLoginWithTips(dialog.getOwnerActivity())) {
            GuildGiftBoxDialog.goRecharge(dialog);
        }
    }
}
