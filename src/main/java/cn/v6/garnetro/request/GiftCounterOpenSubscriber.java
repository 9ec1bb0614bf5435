package cn.v6.garnetro.request;

import android.app.Activity;

/**
 * 开启打赏助手的应答: 成功时开关为开
 */
class GiftCounterOpenSubscriber extends GiftCounterSwitchSubscriber {

    GiftCounterOpenSubscriber(GiftCounterRequest request, Activity activity, GiftCounterRequest.GiftCounterSwitchCallBack callBack) {
        super(request, activity, callBack, true);
    }
}
