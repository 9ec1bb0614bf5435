package cn.v6.im6moudle.request;

import cn.v6.garnetro.v6library.network.ServerException;
import cn.v6.garnetro.v6library.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * Decides for each error whether retryWhen subscribes again. For the token request (RetryHandler):
 * a ServerException fails at once; any other error waits 5 seconds and retries. For the picture
 * upload (RetryWhenFunction): returning a one-second timer triggers a retry, and returning an
 * error ends the stream.
 */
public class RetryDelayFunction implements Function<Throwable, ObservableSource<?>> {

    private final RetryHandler retryHandler;
    private final RetryWhenFunction retryWhen;

    public RetryDelayFunction(RetryHandler retryHandler) {
        this.retryHandler = retryHandler;
        this.retryWhen = null;
    }

    public RetryDelayFunction(RetryWhenFunction retryWhen) {
        this.retryHandler = null;
        this.retryWhen = retryWhen;
    }

    @Override
    public ObservableSource<?> apply(Throwable throwable) throws Exception {
        if (retryWhen != null) {
            retryWhen.retryCount++;
            if (retryWhen.retryCount <= 3) {
                LogUtils.e("IMUploadPicRequest", "获取数据失败重试第 -> " + retryWhen.retryCount + "次, " + "错误 -> " + throwable.toString());
            }
            // Only Exceptions are retried, and only while the count is 1 to 3. A fourth failure, or
            // any Error, goes downstream.
            return (throwable instanceof Exception && retryWhen.retryCount <= 3) ? Observable.timer(1, TimeUnit.SECONDS) : Observable.error(throwable);
        }
        // The count rises before the checks, so the first error sees 1. Counts 1 to 4 retry, which
        // allows five attempts in all.
        retryHandler.incrementRetryCount();
        if (throwable instanceof ServerException) {
            return Observable.error(throwable);
        }
        if (retryHandler.getRetryCount() < 5) {//服务端错误不重试，其余最多重试4次，间隔5秒
            LogUtils.e(GetRongYunUserTokenRequest.getTag(), "获取融云token接口（im-unitRC-getToken.php）失败重试第" +
                    " -> " + retryHandler.getRetryCount() + "次, 错误 -> " + throwable.toString());
            return Observable.timer(5, TimeUnit.SECONDS);
        }
        return Observable.error(throwable);
    }
}
