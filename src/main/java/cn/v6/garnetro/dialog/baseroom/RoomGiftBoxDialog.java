/*
 * Room version of the gift box. sendGift builds a SendGiftBean from the choices held by the base
 * dialog and passes it to sendBySocket, which sends it and handles the server's answer. The owner
 * fragment is held only through a WeakReference, so getOwnerFragment returns null if it was never
 * set or has been collected.
 */
package cn.v6.garnetro.dialog.baseroom;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

import cn.v6.garnetro.dialog.baseroom.giftbox_v2.BaseGiftBoxDialogV2;
import cn.v6.garnetro.v6library.bean.SendGiftBean;

/**
 * 直播间的礼物宝箱: 礼物经房间的聊天 socket 送出, 服务端扣六币后在房间里播出这份礼物
 */
public class RoomGiftBoxDialog extends BaseGiftBoxDialogV2 {

    /** 打开宝箱的房间页 */
    private WeakReference<Fragment> ownerFragment;

    public static RoomGiftBoxDialog getInstance() {
        return new RoomGiftBoxDialog();
    }

    public void setOwnerFragment(WeakReference<Fragment> ownerFragment) {
        this.ownerFragment = ownerFragment;
    }

    public Fragment getOwnerFragment() {
        return ownerFragment == null ? null : ownerFragment.get();
    }

    @Override
    public void sendGift(String text) {
        SendGiftBean bean = new SendGiftBean();
        fillSendGiftBean(bean, text);
        sendBySocket(bean);
    }
}
