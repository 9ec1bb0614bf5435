package cn.v6.garnetro.request;

import android.app.Activity;

import cn.v6.garnetro.bean.PopularRankBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 主播人气排名的应答：交给 PopularRankRequest 记下的回调；出错时按错误提示
 */
final class PopularRankSubscriber implements Observer<HttpContentBean<PopularRankBean>> {

    private final PopularRankRequest request;
    private final Activity activity;

    PopularRankSubscriber(PopularRankRequest request, Activity activity) {
        this.request = request;
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(HttpContentBean<PopularRankBean> bean) {
        request.callBack.result(bean.getContent());
    }

    @Override
    public void onError(Throwable e) {
        HandleErrorUtils.showSystemErrorByRetrofit(e, activity, "PopularRankRequest");
    }

    @Override
    public void onComplete() {
        // 只有一个应答, 已在 onNext 或 onError 里交出
    }
}
