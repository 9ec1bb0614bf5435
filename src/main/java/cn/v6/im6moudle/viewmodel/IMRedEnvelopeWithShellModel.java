/*
 * Backs a send-red-envelope screen: it loads the send settings for a room and submits a new
 * envelope. Loading posts to redPacketLiveData, with failures on httpResult. Sending posts to
 * iMSendRedEnvelopeLiveData, with failures on upHttpResult, so load errors and send errors can be
 * told apart. Three string live data hold form values; this class only seeds them and never writes
 * them afterwards.
 */
package cn.v6.im6moudle.viewmodel;

import androidx.annotation.NonNull;

import cn.v6.im6moudle.bean.IMGetSendRedPacketBean;
import cn.v6.im6moudle.bean.IMSendRedEnvelopeBean;
import cn.v6.im6moudle.usecase.IMRedEnvelopeWithShellUseCase;
import cn.v6.garnetro.v6library.bean.HttpResult;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;

import com.common.base.event.V6SingleLiveEvent;
import com.common.base.viewmodel.BaseViewModel;

public class IMRedEnvelopeWithShellModel extends BaseViewModel {
    public IMRedEnvelopeWithShellUseCase redEnvelopeWithShellUseCase = obtainUseCase(IMRedEnvelopeWithShellUseCase.class);

    public V6SingleLiveEvent<IMGetSendRedPacketBean> redPacketLiveData = new V6SingleLiveEvent<>();
    public V6SingleLiveEvent<IMSendRedEnvelopeBean> iMSendRedEnvelopeLiveData = new V6SingleLiveEvent<>();
    public V6SingleLiveEvent<String> mTotalConchNumLiveData = new V6SingleLiveEvent<>();
    public V6SingleLiveEvent<String> mShellAmountLiveData = new V6SingleLiveEvent<>();
    public V6SingleLiveEvent<String> mTotalSendNumLiveData = new V6SingleLiveEvent<>();

    public final V6SingleLiveEvent<HttpResult> httpResult = new V6SingleLiveEvent<>();
    public final V6SingleLiveEvent<HttpResult> upHttpResult = new V6SingleLiveEvent<>();

    {
        mShellAmountLiveData.setValue("0");
        mTotalConchNumLiveData.setValue("");
        mTotalSendNumLiveData.setValue("");

        IMGetSendRedPacketBean value = new IMGetSendRedPacketBean();
        redPacketLiveData.setValue(value);
    }

    /**
     * A successful load replaces the seeded bean; a failed load leaves it in place.
     */
    public void getSendRedPacketData(String roomId) {
        redEnvelopeWithShellUseCase.getSendRedPacketData(roomId).as(bindLifecycle()).subscribe
                (new ObserverCancelableImpl<IMGetSendRedPacketBean>(new RetrofitCallBack<IMGetSendRedPacketBean>() {
                    @Override
                    public void onSucceed(IMGetSendRedPacketBean iMGetSendRedPacketBean) {
                        redPacketLiveData.postValue(iMGetSendRedPacketBean);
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


    /**
     * amount and count are primitive ints, so they always hold a value. They go to the use case
     * unchanged, together with content and roomId.
     */
    public void setSedRedEnvelope(@NonNull int amount, @NonNull int count, String content, String roomId) {

        redEnvelopeWithShellUseCase.setSedRedEnvelope(amount, count, content, roomId).as(bindLifecycle()).subscribe
                (new ObserverCancelableImpl<IMSendRedEnvelopeBean>(new RetrofitCallBack<IMSendRedEnvelopeBean>() {
                    @Override
                    public void onSucceed(IMSendRedEnvelopeBean redEnvelopeBean) {
                        iMSendRedEnvelopeLiveData.postValue(redEnvelopeBean);
                    }

                    @Override
                    public void error(Throwable e) {
                        // Send failures use upHttpResult rather than httpResult, which keeps them
                        // apart from load failures.
                        upHttpResult.postValue(new HttpResult.ThrowableHttpResult(e));
                    }

                    @Override
                    public void handleErrorInfo(String errorCode, String errorMsg) {
                        upHttpResult.postValue(new HttpResult.ErrorHttpResult(errorCode, errorMsg));
                    }
                }));

    }
}
