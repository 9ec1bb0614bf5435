/*
 * Keeps a single selected gift in the gift box. Each selection event first restores the previously
 * selected gift, then records the new one and refreshes the send button.
 */
package cn.v6.voicechat.widget;

import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.voicechat.event.GuildGiftSelectEvent;

/**
 * 礼物盒只能选中一个礼物：新选的礼物替换之前选的（之前的恢复未选中），再点已选中的礼物不改变选择。
 */
final class GiftSelectObserver implements EventObserver {

    private final GuildGiftBoxDialog dialog;

    GiftSelectObserver(GuildGiftBoxDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onEventChange(Object event, String tag) {
        // Other events, and selection events without a gift, are ignored.
        if (!(event instanceof GuildGiftSelectEvent) || ((GuildGiftSelectEvent) event).selectGuildGiftInfo == null) {
            return;
        }
        // Restored before the reference is replaced; otherwise the old gift would keep its
        // selected look.
        GuildGiftBoxDialog.recoverySelectedGift(dialog);
        dialog.selectedGift = ((GuildGiftSelectEvent) event).selectGuildGiftInfo;
        dialog.updateSendButton();
    }
}
