package cn.v6.garnetro.dialog.baseroom;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import cn.v6.garnetro.dialog.baseroom.giftbox_v2.BaseGiftBoxDialogV2;
import cn.v6.garnetro.v6library.bean.SendGiftBean;
import cn.v6.garnetro.v6library.bean.UserInfoBean;

/**
 * 语音房的礼物宝箱: 可同时送给几位麦上用户 (每人一份), 没有选中时送给接收者或房主
 */
public class RadioGiftBoxDialog extends BaseGiftBoxDialogV2 {

    private static final String KEY_CAN_SEND_ROOM_NAME_GIFT = "canSendRoomNameGift";

    /** 选中的麦上用户 */
    private final List<UserInfoBean> selectUserBeans = new ArrayList<>();

    public static RadioGiftBoxDialog getInstance(boolean canSendRoomNameGift) {
        RadioGiftBoxDialog dialog = new RadioGiftBoxDialog();
        Bundle args = new Bundle();
        args.putBoolean(KEY_CAN_SEND_ROOM_NAME_GIFT, canSendRoomNameGift);
        dialog.setArguments(args);
        return dialog;
    }

    /** 房间冠名礼物能否送出 */
    public boolean canSendRoomNameGift() {
        return getArguments() != null && getArguments().getBoolean(KEY_CAN_SEND_ROOM_NAME_GIFT);
    }

    @SuppressWarnings("unchecked")
    public void setSelectUserBeans(List selectUserBeans) {
        this.selectUserBeans.clear();
        if (selectUserBeans != null) {
            this.selectUserBeans.addAll(selectUserBeans);
        }
    }

    public void clearReceiverGiftViewSelectUserBean() {
        selectUserBeans.clear();
    }

    @Override
    public void sendGift(String text) {
        if (selectUserBeans.isEmpty()) {
            SendGiftBean bean = new SendGiftBean();
            fillSendGiftBean(bean, text);
            sendBySocket(bean);
            return;
        }
        for (UserInfoBean user : selectUserBeans) {
            SendGiftBean bean = new SendGiftBean();
            fillSendGiftBean(bean, text);
            bean.setTid(user.getUid());
            sendBySocket(bean);
        }
    }
}
