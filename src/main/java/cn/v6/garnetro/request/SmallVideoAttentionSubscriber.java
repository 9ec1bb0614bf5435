package cn.v6.garnetro.request;

import cn.v6.garnetro.bean.SmallVideoAttentionBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 一页小视频关注数据的应答：交给 SmallVideoAttentionRequest 记下的回调；出错时给出网络或数据错误码
 */
final class SmallVideoAttentionSubscriber implements Observer<HttpContentBean<SmallVideoAttentionBean>> {

    private final SmallVideoAttentionRequest request;

    SmallVideoAttentionSubscriber(SmallVideoAttentionRequest request) {
        this.request = request;
    }

    @Override
    public void onSubscribe(Disposable d) {
        request.callback.onSubscribe(d);
    }

    @Override
    public void onNext(HttpContentBean<SmallVideoAttentionBean> bean) {
        request.callback.onSuccess(bean.getContent());
    }

    @Override
    public void onError(Throwable e) {
        HandleErrorUtils.showSystemErrorMsgToast(e, "SmallVideoAttentionRequest");
        request.callback.onError(HandleErrorUtils.isNetError(e) ? HandleErrorUtils.NET_ERROR : HandleErrorUtils.JSON_ERROR);
    }

    @Override
    public void onComplete() {
        // 只有一个应答, 已在 onNext 或 onError 里交出
    }
}
