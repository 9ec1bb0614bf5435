/*
 * Converts the group for uid into a fans group and reports the outcome on liveData. The result
 * handler and the error handler both change the HttpResultBean instance that liveData held when
 * the request was sent (at first the constructor's empty bean). They then post it again, so
 * observers receive the same object with a new viewStatus and errorMsg.
 */
package cn.v6.im6moudle.viewmodel;

import androidx.annotation.NonNull;

import cn.v6.im6moudle.bean.HttpResultBean;
import cn.v6.im6moudle.usecase.IMConvertToFansGroupUsecase;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import com.common.base.event.V6SingleLiveEvent;
import com.common.base.viewmodel.BaseViewModel;

public class IMConertToFansGroupViewModel extends BaseViewModel {

    public IMConvertToFansGroupUsecase useCase;
    public V6SingleLiveEvent<HttpResultBean> liveData = new V6SingleLiveEvent<>();

    public IMConertToFansGroupViewModel() {
        this.useCase = obtainUseCase(IMConvertToFansGroupUsecase.class);
        liveData.setValue(new HttpResultBean());
    }

    public void convertToFansGroup(@NonNull String uid) {
        HttpResultBean httpBean = this.liveData.getValue();
        if (httpBean == null) {
            return;
        }
        // The bean is captured here, before the request, and both handlers update this instance
        // rather than a fresh one.
        useCase.convertToFansGroup(uid).as(bindLifecycle()).subscribe(result -> onConvertResult(httpBean, result), throwable -> onConvertError(httpBean, throwable));
    }

    private void onConvertResult(HttpResultBean httpBean, HttpContentBean result) throws Exception {
        // Flag 001 means success. In both branches errorMsg carries the server content, even when
        // the call succeeds.
        if (result.getFlag().equals("001")) {
            httpBean.viewStatus = getVIEW_STATUS_NOMAL();
            httpBean.errorMsg = (String) result.getContent();
            this.liveData.postValue(httpBean);
        } else {
            httpBean.viewStatus = getVIEW_STATUS_ERROR();
            httpBean.errorMsg = (String) result.getContent();
            this.liveData.postValue(httpBean);
        }
    }

    /**
     * Transport failures store the exception message, which can be null for exceptions created
     * without one.
     */
    private void onConvertError(HttpResultBean httpBean, Throwable throwable) throws Exception {
        httpBean.viewStatus = getVIEW_STATUS_ERROR();
        httpBean.errorMsg = throwable.getMessage();
        this.liveData.postValue(httpBean);
    }
}
