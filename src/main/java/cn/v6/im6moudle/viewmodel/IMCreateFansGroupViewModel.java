/*
 * Creates a fans group through two entry points: a general one that sends extra params, and one
 * used from the fans-card page. Each reports on its own LiveData. Both read their HttpResultBean
 * from liveData, so they change the same instance (the empty bean seeded by the constructor),
 * setting viewStatus and errorMsg before posting it. liveDataForFansCard is never seeded and only
 * ever receives that shared bean.
 */
package cn.v6.im6moudle.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import cn.v6.im6moudle.bean.HttpResultBean;
import cn.v6.im6moudle.usecase.IMCreateFansGroupUsecase;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import com.common.base.event.V6SingleLiveEvent;
import com.common.base.viewmodel.BaseViewModel;

import java.util.Map;

public class IMCreateFansGroupViewModel extends BaseViewModel {

    public IMCreateFansGroupUsecase useCase;
    public V6SingleLiveEvent<HttpResultBean> liveData = new V6SingleLiveEvent<>();
    /**
     * A plain MutableLiveData that holds no value until the fans-card flow posts to it.
     */
    public MutableLiveData<HttpResultBean> liveDataForFansCard = new MutableLiveData<>();

    public IMCreateFansGroupViewModel() {
        this.useCase = obtainUseCase(IMCreateFansGroupUsecase.class);
        liveData.setValue(new HttpResultBean());
    }

    /**
     * 创建粉丝群; params (name, head, invitees, switches) are sent with the request.
     */
    public void createFansGroup(@NonNull String uid, @NonNull Map<String, String> params) {
        HttpResultBean httpBean = this.liveData.getValue();
        if (httpBean == null) {
            return;
        }
        // The bean captured here is the one the handlers update later, not a copy.
        useCase.createFansGroup(uid, params).as(bindLifecycle()).subscribe(result -> onCreateResult(httpBean, result), throwable -> onCreateError(httpBean, throwable));
    }

    private void onCreateResult(HttpResultBean httpBean, HttpContentBean result) throws Exception {
        if (result.getFlag().equals("001")) {
            httpBean.setViewStatus(getVIEW_STATUS_NOMAL());
        } else {
            httpBean.setViewStatus(getVIEW_STATUS_ERROR());
        }
        // The server content becomes errorMsg whatever the flag, so on success it carries the
        // server's text as well.
        httpBean.setErrorMsg((String) result.getContent());
        this.liveData.postValue(httpBean);
    }

    private void onCreateError(HttpResultBean httpBean, Throwable throwable) throws Exception {
        httpBean.setViewStatus(getVIEW_STATUS_ERROR());
        httpBean.setErrorMsg(throwable.getMessage());
        this.liveData.postValue(httpBean);
    }

    /**
     * 创建粉丝群--->粉丝卡页面的入口
     */
    public void createFansGroupForFansCard(@NonNull String uid) {
        // Guarded and supplied by liveData, not liveDataForFansCard. A result from this flow
        // therefore also changes the bean that liveData holds, though only liveDataForFansCard is
        // notified.
        HttpResultBean httpBean = this.liveData.getValue();
        if (httpBean == null) {
            return;
        }
        useCase.createFansGroupForFansCard(uid).as(bindLifecycle()).subscribe(result -> onCreateFansCardResult(httpBean, result), throwable -> onCreateFansCardError(httpBean, throwable));
    }

    private void onCreateFansCardResult(HttpResultBean httpBean, HttpContentBean result) throws Exception {
        if (result.getFlag().equals("001")) {
            httpBean.setViewStatus(getVIEW_STATUS_NOMAL());
        } else {
            httpBean.setViewStatus(getVIEW_STATUS_ERROR());
        }
        httpBean.setErrorMsg((String) result.getContent());
        // postValue hands the bean over for delivery on the main thread, so these handlers need
        // not run there themselves.
        this.liveDataForFansCard.postValue(httpBean);
    }

    private void onCreateFansCardError(HttpResultBean httpBean, Throwable throwable) throws Exception {
        // getMessage may be null for exceptions created without a message.
        httpBean.setViewStatus(getVIEW_STATUS_ERROR());
        httpBean.setErrorMsg(throwable.getMessage());
        this.liveDataForFansCard.postValue(httpBean);
    }

}
