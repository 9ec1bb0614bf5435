/*
 * Handles the reply to switching the gift counter off. Any server message is toasted, and only a
 * reply reporting it closed clears the manager's counter by passing null.
 */
package cn.v6.garnetro.utils.phone;

import android.text.TextUtils;

import cn.v6.garnetro.request.GiftCounterRequest;
import cn.v6.garnetro.v6library.utils.ToastUtils;

/**
 * 关闭打赏助手的结果: 关闭后收起打赏助手
 */
class CloseGiftCounterCallback implements GiftCounterRequest.GiftCounterSwitchCallBack {

    private final GiftCounterBusinessManager manager;

    CloseGiftCounterCallback(GiftCounterBusinessManager manager) {
        this.manager = manager;
    }

    @Override
    public void onGiftCounterSwitch(boolean isOpen, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToast(msg);
        }
        // A reply that still reports the counter open leaves the display as it is.
        if (!isOpen) {
            GiftCounterBusinessManager.updateGiftCounterInfo(manager, null);
        }
    }
}
