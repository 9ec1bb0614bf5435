/*
 * Grabs a red envelope or fetches an envelope's state, publishing results on three event streams
 * created in the constructor with no initial value. A successful grab posts the grab bean and also
 * a status bean derived by convertToStatus. Observers of iMSendRedEnvelopeStatusLiveData therefore
 * see both grab replies and status replies. Failures from either request go to httpResult:
 * exceptions as ThrowableHttpResult, and server error codes with their messages as
 * ErrorHttpResult.
 */
package cn.v6.im6moudle.viewmodel;

import cn.v6.im6moudle.bean.IMGetSendRedEnvelopeBean;
import cn.v6.im6moudle.bean.IMGetSendRedEnvelopeStatusBean;
import cn.v6.im6moudle.usecase.IMRedEnvelopeWithShellUseCase;
import cn.v6.garnetro.v6library.bean.HttpResult;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;

import com.common.base.event.V6SingleLiveEvent;
import com.common.base.viewmodel.BaseViewModel;

import org.jetbrains.annotations.NotNull;

public class IMGetRedEnvelopeModel extends BaseViewModel {

    public IMRedEnvelopeWithShellUseCase useCase;
    public V6SingleLiveEvent<IMGetSendRedEnvelopeStatusBean> iMSendRedEnvelopeStatusLiveData;
    public V6SingleLiveEvent<IMGetSendRedEnvelopeBean> iMSendRedEnvelopeLiveData;
    /**
     * Shared by both requests with the same result types, so the type alone does not tell an
     * observer which request failed.
     */
    public final V6SingleLiveEvent<HttpResult> httpResult;

    public IMGetRedEnvelopeModel() {
        this.useCase = obtainUseCase(IMRedEnvelopeWithShellUseCase.class);
        this.iMSendRedEnvelopeStatusLiveData = new V6SingleLiveEvent<>();
        this.iMSendRedEnvelopeLiveData = new V6SingleLiveEvent<>();
        this.httpResult = new V6SingleLiveEvent<>();
    }

    /**
     * 抢红包
     */
    public void getRedEnvelope(String envelopeId) {
        useCase.getRedEnvelope(envelopeId).as(bindLifecycle()).subscribe(new ObserverCancelableImpl<>(new RetrofitCallBack<IMGetSendRedEnvelopeBean>() {

            @Override
            public void onSucceed(IMGetSendRedEnvelopeBean bean) {
                // The grab bean is posted first, so it has already gone out if the conversion on
                // the next line throws.
                iMSendRedEnvelopeLiveData.postValue(bean);
                iMSendRedEnvelopeStatusLiveData.postValue(convertToStatus(bean));
            }

            @Override
            public void error(Throwable e) {
                httpResult.postValue(new HttpResult.ThrowableHttpResult(e));
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                httpResult.postValue(new HttpResult.ErrorHttpResult(code, msg));
            }

        }));
    }

    /**
     * 获取红包的信息
     */
    public void getRedEnvelopeStatus(String envelopeId) {
        useCase.getRedEnvelopeStatus(envelopeId).as(bindLifecycle()).subscribe(new ObserverCancelableImpl<>(new RetrofitCallBack<IMGetSendRedEnvelopeStatusBean>() {

            @Override
            public void onSucceed(IMGetSendRedEnvelopeStatusBean bean) {
                // Status requests update only the status stream, and never
                // iMSendRedEnvelopeLiveData.
                iMSendRedEnvelopeStatusLiveData.postValue(bean);
            }

            @Override
            public void error(Throwable e) {
                httpResult.postValue(new HttpResult.ThrowableHttpResult(e));
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                httpResult.postValue(new HttpResult.ErrorHttpResult(code, msg));
            }

        }));
    }

    /**
     * 转换参数
     */
    @NotNull
    public final IMGetSendRedEnvelopeStatusBean convertToStatus(IMGetSendRedEnvelopeBean iMSendRedEnvelopeBean) {
        // Maps grab fields onto the status shape. picture becomes picuser and conchNum becomes an
        // int; alias, status and msg are copied unchanged.
        IMGetSendRedEnvelopeStatusBean bean = new IMGetSendRedEnvelopeStatusBean();
        bean.setPicuser(iMSendRedEnvelopeBean.getPicture());
        bean.setAlias(iMSendRedEnvelopeBean.getAlias());
        // parseInt turns "12" into 12. A null, empty or non-numeric count throws
        // NumberFormatException.
        bean.setConchNum(Integer.parseInt(iMSendRedEnvelopeBean.getConchNum()));
        bean.setStatus(iMSendRedEnvelopeBean.getStatus());
        bean.setMsg(iMSendRedEnvelopeBean.getMsg());
        return bean;
    }

}
