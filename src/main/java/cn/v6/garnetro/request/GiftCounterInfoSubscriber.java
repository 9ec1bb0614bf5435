package cn.v6.garnetro.request;

import android.app.Activity;
import android.text.TextUtils;

import cn.v6.garnetro.bean.GiftCounterBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.utils.LogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 打赏助手信息的应答: 没有礼物的(未开启)回调 null. 请求失败或页面已经关闭时不回调.
 */
class GiftCounterInfoSubscriber implements Observer<HttpContentBean<GiftCounterBean>> {

    private final GiftCounterRequest request;
    private final Activity activity;
    private final GiftCounterRequest.GiftCounterInfoCallBack callBack;

    GiftCounterInfoSubscriber(GiftCounterRequest request, Activity activity, GiftCounterRequest.GiftCounterInfoCallBack callBack) {
        this.request = request;
        this.activity = activity;
        this.callBack = callBack;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(HttpContentBean<GiftCounterBean> bean) {
        if (!"001".equals(bean.getFlag()) || activity == null || activity.isFinishing() || callBack == null) {
            return;
        }
        GiftCounterBean counter = bean.getContent();
        callBack.onGiftCounterInfo(counter != null && !TextUtils.isEmpty(counter.getPropId()) ? counter : null);
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.e("GiftCounterRequest", request + " : " + e);
    }

    @Override
    public void onComplete() {
    }
}
