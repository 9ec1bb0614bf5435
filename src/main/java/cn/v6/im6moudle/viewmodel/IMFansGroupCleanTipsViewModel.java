/*
 * Requests the fans-group clean tips for uid and reports the outcome on liveData, updating and
 * reposting the bean it held when the request began. Flag 001 maps to the normal view status. Any
 * other flag, and any transport error, maps to the error status. errorMsg holds either the server
 * content or the exception message.
 */
package cn.v6.im6moudle.viewmodel;

import cn.v6.im6moudle.bean.HttpResultBean;
import cn.v6.im6moudle.usecase.IMFansGroupCleanTipsUsecase;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import com.common.base.event.V6SingleLiveEvent;
import com.common.base.viewmodel.BaseViewModel;

public class IMFansGroupCleanTipsViewModel extends BaseViewModel {

    public IMFansGroupCleanTipsUsecase useCase;
    public V6SingleLiveEvent<HttpResultBean> liveData = new V6SingleLiveEvent<>();

    public IMFansGroupCleanTipsViewModel() {
        this.useCase = obtainUseCase(IMFansGroupCleanTipsUsecase.class);
        liveData.setValue(new HttpResultBean());
    }

    public void fansGroupCleanTips(String uid) {
        HttpResultBean httpBean = this.liveData.getValue();
        if (httpBean == null) {
            return;
        }
        // Both handlers receive the captured bean, so they update the instance observers already
        // hold instead of creating a new one.
        useCase.fansGroupCleanTips(uid).as(bindLifecycle()).subscribe(result -> onCleanTipsResult(httpBean, result), throwable -> onCleanTipsError(httpBean, throwable));
    }

    private void onCleanTipsResult(HttpResultBean httpBean, HttpContentBean result) throws Exception {
        if (result.getFlag().equals("001")) {
            httpBean.setViewStatus(getVIEW_STATUS_NOMAL());
        } else {
            httpBean.setViewStatus(getVIEW_STATUS_ERROR());
        }
        // The server content is kept even on success, so observers can show it in either case.
        httpBean.setErrorMsg((String) result.getContent());
        this.liveData.postValue(httpBean);
    }

    private void onCleanTipsError(HttpResultBean httpBean, Throwable throwable) throws Exception {
        httpBean.setViewStatus(getVIEW_STATUS_ERROR());
        httpBean.setErrorMsg(throwable.getMessage());
        this.liveData.postValue(httpBean);
    }
}
