/*
 * Turns the token request's stream of errors into retry signals. Each error is mapped by a
 * RetryDelayFunction that shares this object's retryCount, so the count keeps growing across every
 * retry of one getUserToken call.
 */
package cn.v6.im6moudle.request;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class RetryHandler implements Function<Observable<Throwable>, ObservableSource<?>> {

    private final GetRongYunUserTokenRequest request;
    private int retryCount;

    public RetryHandler(GetRongYunUserTokenRequest request) {
        this.request = request;
        retryCount = 0;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * The post-increment returns the count from before the increase. RetryDelayFunction ignores
     * that value and reads getRetryCount afterwards, so the first error sees 1.
     */
    public int incrementRetryCount() {
        return retryCount++;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> observable) throws Exception {
        return observable.flatMap(new RetryDelayFunction(this));
    }


}
