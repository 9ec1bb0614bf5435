/*
 * Sends a heart gift to a user and posts the outcome to a single-event live data seeded with an
 * empty bean. On success the server's bean is posted unchanged. On error the seeded bean is reused
 * and posted.
 */
package cn.v6.im6moudle.viewmodel;

import cn.v6.im6moudle.usecase.IMSendIMGiftUsecase;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.network.ServerException;

import com.common.base.event.V6SingleLiveEvent;
import com.common.base.viewmodel.BaseViewModel;

/**
 * 聊天界面发送 爱心礼物
 */
public class IMSendIMGiftViewModel extends BaseViewModel {

    public IMSendIMGiftUsecase sendIMGiftUsecase = obtainUseCase(IMSendIMGiftUsecase.class);

    public V6SingleLiveEvent<HttpContentBean<String>> liveData = new V6SingleLiveEvent<>();

    public IMSendIMGiftViewModel() {
        liveData.setValue(new HttpContentBean<>());
    }

    public void sendHeartBeatGift(String toUid, String giftId, String giftNumber) {
        HttpContentBean<String> result = liveData.getValue();

        // A null value skips the request, so no outcome is posted.
        if (result == null) {
            return;
        }
        sendIMGiftUsecase.sendHeartBeatGift(toUid, giftId, giftNumber).as(bindLifecycle())
                .subscribe(httpContentBean -> handleSendGiftResult(httpContentBean),
                        throwable -> handleSendGiftError(result, throwable));
    }

    private void handleSendGiftResult(HttpContentBean<String> httpContentBean) throws Exception {
        liveData.postValue(httpContentBean);
    }

    private void handleSendGiftError(HttpContentBean<String> result, Throwable throwable) throws Exception {
        // Only a ServerException fills in flag and content from its error code and message. Any
        // other throwable reposts the bean with whatever fields it already holds.
        if (throwable instanceof ServerException) {
            ServerException serverException = (ServerException) throwable;
            result.setFlag(serverException.getErrorCode());
            result.setContent(serverException.getMessage());
        }
        liveData.postValue(result);
    }
}
