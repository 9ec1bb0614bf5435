/*
 * Handles upload retries by passing each upload error through a RetryDelayFunction that receives
 * this instance.
 */
package cn.v6.im6moudle.request;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class RetryWhenFunction implements Function<Observable<Throwable>, ObservableSource<?>> {

    /**
     * The upload request these retries belong to.
     */
    public final IMUploadPicRequest request;
    public int retryCount;

    public RetryWhenFunction(IMUploadPicRequest request) {
        this.request = request;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> observable) throws Exception {
        return observable.flatMap(new RetryDelayFunction(this));
    }
}
