/*
 * Passes the gift counter bean fetched on room entry straight to the manager's
 * updateGiftCounterInfo, including null, which the other callbacks also use for a closed counter.
 */
package cn.v6.garnetro.utils.phone;

import cn.v6.garnetro.bean.GiftCounterBean;
import cn.v6.garnetro.request.GiftCounterRequest;

/**
 * 进房时取到的打赏助手: 为空时是关闭的
 */
class GiftCounterInfoCallback implements GiftCounterRequest.GiftCounterInfoCallBack {

    private final GiftCounterBusinessManager manager;

    GiftCounterInfoCallback(GiftCounterBusinessManager manager) {
        this.manager = manager;
    }

    @Override
    public void onGiftCounterInfo(GiftCounterBean bean) {
        GiftCounterBusinessManager.updateGiftCounterInfo(manager, bean);
    }
}
