/*
 * Reads the dialog's selectedGift, toUserId and session socket at click time, so the dialog must
 * set these before the button is pressed.
 */
package cn.v6.voicechat.widget;

import android.view.View;

import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.utils.VoiceUserInfoUtils;
import cn.v6.voicechat.socket.VoiceSocketHandler;

/**
 * 礼物盒的赠送按钮：通过房间的 socket 把选中的礼物（类型 id、数量）送给当前收礼人，然后关闭礼物盒。
 */
final class SendClickListener implements View.OnClickListener {

    private final GuildGiftBoxDialog dialog;

    SendClickListener(GuildGiftBoxDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The selection is checked first, so with nothing selected no login prompt appears.
        if (dialog.selectedGift == null || !VoiceUserInfoUtils.isLoginWithTips(dialog.getOwnerActivity())) {
            return;
        }
        VoiceSocketHandler socket = dialog.sessionBusiness.getSocket();
        if (socket != null) {
            Gift gift = dialog.selectedGift.gift;
            socket.sendGift(gift.getId(), gift.getNum(), dialog.toUserId);
        }
        // Dismisses even when the socket is null, in which case no gift is sent.
        dialog.dismiss();
    }
}
