/*
 * Callback for the request that turns the gift counter on. It only shows the server's message as a
 * toast, and a null or empty message shows nothing at all.
 */
package cn.v6.garnetro.utils.phone;

import android.text.TextUtils;

import cn.v6.garnetro.request.GiftCounterRequest;
import cn.v6.garnetro.v6library.utils.ToastUtils;

/**
 * 开启打赏助手的结果: 只提示服务端的话, 开启后的打赏助手由房间的 socket 发给房间里的每个人
 */
class OpenGiftCounterCallback implements GiftCounterRequest.GiftCounterSwitchCallBack {

    private final GiftCounterBusinessManager manager;

    OpenGiftCounterCallback(GiftCounterBusinessManager manager) {
        this.manager = manager;
    }

    @Override
    public void onGiftCounterSwitch(boolean isOpen, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToast(msg);
        }
    }
}
