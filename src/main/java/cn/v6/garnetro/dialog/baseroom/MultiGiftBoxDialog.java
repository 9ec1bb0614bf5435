/*
 * Sends each gift as a single SendGiftBean, filled by the base class's fillSendGiftBean and sent
 * with sendBySocket, with no receiver set here.
 */
package cn.v6.garnetro.dialog.baseroom;

import cn.v6.garnetro.dialog.baseroom.giftbox_v2.BaseGiftBoxDialogV2;
import cn.v6.garnetro.v6library.bean.SendGiftBean;

/**
 * 视频相亲房的礼物宝箱: 送给选中的麦上用户 (默认为主持), 经房间的聊天 socket 送出
 */
public class MultiGiftBoxDialog extends BaseGiftBoxDialogV2 {

    public static MultiGiftBoxDialog getInstance() {
        return new MultiGiftBoxDialog();
    }

    @Override
    public void sendGift(String text) {
        SendGiftBean bean = new SendGiftBean();
        fillSendGiftBean(bean, text);
        sendBySocket(bean);
    }
}
