/*
 * Changes one fans-group setting, named by act with value val, and reports through liveData. The
 * handlers update the bean read when the request was sent and post it again. act and val are
 * recorded only on success, so observers learn which setting now applies. A failure leaves
 * whatever act and val an earlier success stored in the shared bean.
 */
package cn.v6.im6moudle.viewmodel;

import androidx.annotation.NonNull;

import cn.v6.im6moudle.bean.FansGroupRequestStateBean;
import cn.v6.im6moudle.usecase.IMFansGroupSettingUsecase;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import com.common.base.event.V6SingleLiveEvent;
import com.common.base.viewmodel.BaseViewModel;

public class IMFansGroupSettingViewModel extends BaseViewModel {

    public IMFansGroupSettingUsecase useCase;
    public V6SingleLiveEvent<FansGroupRequestStateBean> liveData = new V6SingleLiveEvent<>();

    public IMFansGroupSettingViewModel() {
        this.useCase = obtainUseCase(IMFansGroupSettingUsecase.class);
        liveData.setValue(new FansGroupRequestStateBean());
    }

    /**
     * 设置粉丝群属性，act 为设置项，val 为对应的值
     */
    public void setFansGroupAttribute(@NonNull String uid, @NonNull String act, @NonNull String val) {
        FansGroupRequestStateBean requestBean = this.liveData.getValue();
        if (requestBean == null) {
            return;
        }
        useCase.setFansGroupAttribute(uid, act, val)
            .as(bindLifecycle())
            .subscribe(result -> onSettingResult(requestBean, act, val, result),
                throwable -> onSettingError(requestBean, throwable));
    }

    /**
     * act and val come from the original call, captured by the subscribe lambda, not from the
     * server reply.
     */
    private void onSettingResult(FansGroupRequestStateBean requestBean, String act, String val, HttpContentBean result) throws Exception {
        if (result.getFlag().equals("001")) {
            requestBean.setViewStatus(getVIEW_STATUS_NOMAL());
            requestBean.setAct(act);
            requestBean.setVal(val);
        } else {
            requestBean.setViewStatus(getVIEW_STATUS_ERROR());
        }
        // content holds the server text for both outcomes. On transport errors it holds the
        // exception message instead.
        requestBean.setContent((String) result.getContent());
        this.liveData.postValue(requestBean);
    }

    private void onSettingError(FansGroupRequestStateBean requestBean, Throwable throwable) throws Exception {
        requestBean.setViewStatus(getVIEW_STATUS_ERROR());
        requestBean.setContent(throwable.getMessage());
        this.liveData.postValue(requestBean);
    }

}
