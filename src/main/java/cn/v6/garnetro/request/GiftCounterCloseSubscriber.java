package cn.v6.garnetro.request;

import android.app.Activity;

/**
 * 关闭打赏助手的应答: 成功时开关为关
 */
class GiftCounterCloseSubscriber extends GiftCounterSwitchSubscriber {

    GiftCounterCloseSubscriber(GiftCounterRequest request, Activity activity, GiftCounterRequest.GiftCounterSwitchCallBack callBack) {
        super(request, activity, callBack, false);
    }
}
