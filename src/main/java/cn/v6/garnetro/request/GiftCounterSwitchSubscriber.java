package cn.v6.garnetro.request;

import android.app.Activity;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.utils.LogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 开关打赏助手的应答: 成功时开关变为 openOnSuccess, 失败时保持原状, 都带上服务端的提示.
 * 页面已经关闭时不回调.
 */
abstract class GiftCounterSwitchSubscriber implements Observer<HttpContentBean<String>> {

    private final GiftCounterRequest request;
    private final Activity activity;
    private final GiftCounterRequest.GiftCounterSwitchCallBack callBack;
    private final boolean openOnSuccess;

    GiftCounterSwitchSubscriber(GiftCounterRequest request, Activity activity,
                                GiftCounterRequest.GiftCounterSwitchCallBack callBack, boolean openOnSuccess) {
        this.request = request;
        this.activity = activity;
        this.callBack = callBack;
        this.openOnSuccess = openOnSuccess;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(HttpContentBean<String> bean) {
        if (activity == null || activity.isFinishing() || callBack == null) {
            return;
        }
        boolean success = "001".equals(bean.getFlag());
        callBack.onGiftCounterSwitch(success == openOnSuccess, bean.getContent());
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.e("GiftCounterRequest", request + " : " + e);
    }

    @Override
    public void onComplete() {
    }
}
