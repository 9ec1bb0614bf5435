package cn.v6.multivideo.viewmodel;

import cn.v6.multivideo.bean.WrapErrorBean;

import com.common.base.event.V6SingleLiveEvent;
import com.common.base.viewmodel.BaseViewModel;

/**
 * The video-date view models' base: besides the use cases of BaseViewModel, it hands its screens
 * a request's network error, the server's error flag and message, and a message to toast.
 */
public class MultiBaseViewModel extends BaseViewModel {

    public V6SingleLiveEvent<Throwable> throwableResult;
    public V6SingleLiveEvent<WrapErrorBean> errorResult;
    public V6SingleLiveEvent<String> toastResult;

    public V6SingleLiveEvent<Throwable> getThrowableResult() {
        if (throwableResult == null) {
            throwableResult = new V6SingleLiveEvent<>();
        }
        return throwableResult;
    }

    public V6SingleLiveEvent<WrapErrorBean> getErrorResult() {
        if (errorResult == null) {
            errorResult = new V6SingleLiveEvent<>();
        }
        return errorResult;
    }

    public V6SingleLiveEvent<String> getToastResult() {
        if (toastResult == null) {
            toastResult = new V6SingleLiveEvent<>();
        }
        return toastResult;
    }
}
