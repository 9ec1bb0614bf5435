/*
 * Sends one bulk message through the use case and reports the outcome on a single-event live data.
 * The constructor seeds liveData with a result bean. Each groupMessaging call reads that same
 * bean, and the success or error handler mutates it and posts it back, so every outcome reuses one
 * instance.
 */
package cn.v6.im6moudle.viewmodel;

import androidx.annotation.NonNull;

import cn.v6.im6moudle.bean.GroupMessagingBean;
import cn.v6.im6moudle.bean.GroupMessagingHttpResultBean;
import cn.v6.im6moudle.usecase.IMGroupMessagingUsecase;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import com.common.base.event.V6SingleLiveEvent;
import com.common.base.viewmodel.BaseViewModel;

/**
 * 消息群发
 */
public class IMGroupMessagingViewModel extends BaseViewModel {

    public IMGroupMessagingUsecase groupMessagingUsecase = obtainUseCase(IMGroupMessagingUsecase.class);

    public V6SingleLiveEvent<GroupMessagingHttpResultBean> liveData = new V6SingleLiveEvent<>();

    public IMGroupMessagingViewModel() {
        liveData.setValue(new GroupMessagingHttpResultBean());
    }

    public void groupMessaging(@NonNull String totalNum, @NonNull String sendContent) {
        GroupMessagingHttpResultBean result = liveData.getValue();
        // A null value means the seeded bean was cleared, and then no request is made.
        if (liveData.getValue() == null) {
            return;
        }
        groupMessagingUsecase.groupMessaging(totalNum, sendContent).as(bindLifecycle())
                .subscribe(httpContentBean -> handleSendResult(result, sendContent, httpContentBean),
                        throwable -> handleSendError(result, throwable));
    }

    private void handleSendResult(GroupMessagingHttpResultBean result, String content, HttpContentBean<GroupMessagingBean> httpContentBean) throws Exception {
        // Flag "001" counts as success. On success errorMsg carries the number sent (curSendNum as
        // text) and content holds the text that was sent. Any other flag posts an error status
        // with a fixed failure message.
        if (httpContentBean.getFlag().equals("001")) {
            result.setViewStatus(getVIEW_STATUS_NOMAL());
            result.setErrorMsg(httpContentBean.getContent().getCurSendNum()+"");
            result.setContent(content);
            liveData.postValue(result);
        } else {
            result.setViewStatus(getVIEW_STATUS_ERROR());
            result.setErrorMsg("发送失败");
            liveData.postValue(result);
        }
    }

    /**
     * Transport or mapping failures put the throwable's message into errorMsg with an error
     * status, on the same reused bean.
     */
    private void handleSendError(GroupMessagingHttpResultBean result, Throwable throwable) throws Exception {
        result.setViewStatus(getVIEW_STATUS_ERROR());
        result.setErrorMsg(throwable.getMessage());
        liveData.postValue(result);
    }
}
