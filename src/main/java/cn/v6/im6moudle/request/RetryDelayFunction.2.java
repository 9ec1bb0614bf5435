package cn.v6.im6moudle.request;

import cn.v6.garnetro.v6library.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * Decides per error whether to resubscribe. Returning a one-second timer triggers a retry, and
 * returning an error ends the stream.
 */
public class RetryDelayFunction implements Function<Throwable, ObservableSource<?>> {
    private final RetryWhenFunction retryWhen;

    public RetryDelayFunction(RetryWhenFunction retryWhen) {
        this.retryWhen = retryWhen;
    }


    @Override
    public ObservableSource<?> apply(Throwable throwable) throws Exception {
        retryWhen.retryCount++;
        if (retryWhen.retryCount <= 3) {
            LogUtils.e("IMUploadPicRequest", "获取数据失败重试第 -> " + retryWhen.retryCount + "次, " + "错误 -> " + throwable.toString());
        }
        // Only Exceptions are retried, and only while the count is 1 to 3. A fourth failure, or
        // any Error, goes downstream.
        return (throwable instanceof Exception && retryWhen.retryCount <= 3) ? Observable.timer(1, TimeUnit.SECONDS) : Observable.error(throwable);
    }
}
