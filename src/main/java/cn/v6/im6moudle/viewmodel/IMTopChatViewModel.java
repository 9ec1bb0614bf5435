/*
 * Pins or unpins a chat and loads tip text, each through its own single-event live data. topChat
 * posts the server bean on success; on error it writes the message into the seeded bean and posts
 * that. getTips always sets some string: the server tip on success, or the caller's fallback on
 * failure.
 */
package cn.v6.im6moudle.viewmodel;

import androidx.annotation.NonNull;

import cn.v6.im6moudle.bean.CommonTipBean;
import cn.v6.im6moudle.usecase.IMTopChatUsecase;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.network.CommonObserverV3;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.common.base.event.V6SingleLiveEvent;
import com.common.base.viewmodel.BaseViewModel;

public class IMTopChatViewModel  extends BaseViewModel {

    public IMTopChatUsecase topChatUsecase = obtainUseCase(IMTopChatUsecase.class);

    public V6SingleLiveEvent<HttpContentBean<String>> liveData = new V6SingleLiveEvent<>();

    public V6SingleLiveEvent<String> tipData = new V6SingleLiveEvent<>();

    public IMTopChatViewModel() {
        liveData.setValue(new HttpContentBean<>());
    }

    /**
     * defaultTips is captured by the observer and used only if the request fails.
     */
    public void getTips(String type,String defaultTips) {
        topChatUsecase.getTips(type).as(bindLifecycle()).subscribe(new CommonObserverV3<CommonTipBean>() {
            @Override
            public void onSucceed(CommonTipBean data) {
                // A tip the server returns is set as is; the fallback applies only to failures.
                tipData.setValue(data.getTips());
            }

            @Override
            public void onFailed(@NonNull Throwable e) {
                tipData.setValue(defaultTips);
            }
        });
    }

    /**
     * setVal and markId go unchanged to the use case. Without a seeded bean, nothing is sent.
     */
    public void topChat(boolean setVal, String markId) {

        HttpContentBean<String> result = liveData.getValue();
        if (result == null) {
            return;
        }
        topChatUsecase.topChat(setVal, markId).as(bindLifecycle())
                .subscribe(this::postResult, throwable -> postError(result, throwable));
    }

    private void postResult(HttpContentBean<String> result) throws Exception {
        liveData.postValue(result);
    }

    /**
     * The error path writes into the seeded bean, so the same instance is overwritten by each
     * later error.
     */
    private void postError(HttpContentBean<String> result, Throwable throwable) throws Exception {
        result.setContent(throwable.getMessage());
        liveData.postValue(result);
        LogUtils.i("topChatTest", throwable.getMessage());
    }
}
