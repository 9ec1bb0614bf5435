/*
 * Requests the red-envelope list and splits the outcome across two single-event live data. The
 * callback wrapped in ObserverCancelableImpl routes the response. A successful bean goes to
 * iMRedEnvelopeListBeanLiveData. A thrown error or a server error code goes to httpResult as the
 * matching HttpResult subtype.
 */
package cn.v6.im6moudle.viewmodel;

import cn.v6.im6moudle.bean.IMRedEnvelopeListBean;
import cn.v6.im6moudle.usecase.IMRedEnvelopeWithShellUseCase;
import cn.v6.garnetro.v6library.bean.HttpResult;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;

import com.common.base.event.V6SingleLiveEvent;
import com.common.base.viewmodel.BaseViewModel;

public class IMRedEnvelopeListModel extends BaseViewModel {
    public IMRedEnvelopeWithShellUseCase redEnvelopeUseCase = obtainUseCase(IMRedEnvelopeWithShellUseCase.class);

    public V6SingleLiveEvent<IMRedEnvelopeListBean> iMRedEnvelopeListBeanLiveData = new V6SingleLiveEvent<>();
    /**
     * Carries both failure kinds, so one observer can tell a thrown error from an error code and
     * message.
     */
    public final V6SingleLiveEvent<HttpResult> httpResult = new V6SingleLiveEvent<>();

    /**
     * listParam is forwarded unchanged, and each call subscribes a new observer.
     */
    public void getRedEnvelopeList(String listParam) {
        redEnvelopeUseCase.getRedEnvelopeList(listParam).as(bindLifecycle()).subscribe
                (new ObserverCancelableImpl<IMRedEnvelopeListBean>(new RetrofitCallBack<IMRedEnvelopeListBean>() {
                    @Override
                    public void onSucceed(IMRedEnvelopeListBean data) {
                        iMRedEnvelopeListBeanLiveData.postValue(data);
                    }

                    @Override
                    public void error(Throwable e) {
                        httpResult.postValue(new HttpResult.ThrowableHttpResult(e));
                    }

                    @Override
                    public void handleErrorInfo(String errorCode, String errorMsg) {
                        httpResult.postValue(new HttpResult.ErrorHttpResult(errorCode, errorMsg));
                    }
                }));
    }
}
