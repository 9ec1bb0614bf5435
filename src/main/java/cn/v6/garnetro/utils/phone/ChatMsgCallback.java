/*
 * Receives gift counter updates from the room socket and forwards them to
 * GiftCounterBusinessManager.updateGiftCounterInfo on the UI thread.
 */
package cn.v6.garnetro.utils.phone;

import android.text.TextUtils;

import cn.v6.garnetro.bean.GiftCounterBean;
import cn.v6.garnetro.socket.ChatSocketCallBackImpl;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;

/**
 * 房间 socket 发来的打赏助手: 开启、进度(送出的礼物), 没有礼物的是关闭. 在主线程更新.
 */
class ChatMsgCallback extends ChatSocketCallBackImpl {

    private final GiftCounterBusinessManager manager;

    ChatMsgCallback(GiftCounterBusinessManager manager) {
        this.manager = manager;
    }

    @Override
    public void updateGiftCounter(GiftCounterBean giftCounterBean) {
        // An update with an empty prop id is passed on as null, the same value the other callbacks
        // use for a closed counter.
        GiftCounterBean counter = TextUtils.isEmpty(giftCounterBean.getPropId()) ? null : giftCounterBean;
        RxSchedulersUtil.doOnUiThread((Runnable) () -> GiftCounterBusinessManager.updateGiftCounterInfo(manager, counter));
    }
}
