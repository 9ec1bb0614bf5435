/*
 * Loads the list of users for group messaging and publishes its content bean on liveData, which
 * the constructor seeds with an empty bean. The load method checks that the seed is present.
 * handleListResult flags a received bean with hasData true before publishing it. A failed reply
 * only shows the server message, and transport errors are only logged.
 */
package cn.v6.im6moudle.viewmodel;

import cn.v6.im6moudle.bean.IMGroupMessagingListResult;
import cn.v6.im6moudle.usecase.IMGroupMessagingListUsecase;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.common.base.event.V6SingleLiveEvent;
import com.common.base.viewmodel.BaseViewModel;

public class IMGroupMessagingListViewModel extends BaseViewModel{
    public static final String TAG = "IMGroupMessagingListViewModel";
    public V6SingleLiveEvent<IMGroupMessagingListResult.ContentBean> liveData = new V6SingleLiveEvent<>();
    public IMGroupMessagingListUsecase useCase;

    public IMGroupMessagingListViewModel() {
        useCase = obtainUseCase(IMGroupMessagingListUsecase.class);
        liveData.setValue(new IMGroupMessagingListResult.ContentBean());
    }

    public void getBottomMenuList() {
        IMGroupMessagingListResult.ContentBean contentBean = liveData.getValue();
        if (contentBean == null) {
            return;
        }
        // The request goes out only while liveData holds a non-null value, which the constructor's
        // seed provides.
        useCase.getMessagingUserList().as(bindLifecycle()).subscribe(this::handleListResult,IMGroupMessagingListViewModel::onListError);
    }

    private void handleListResult(IMGroupMessagingListResult httpBean) throws Exception {
        if (httpBean == null) {
            return;
        }
        if (httpBean.isSuccess()) {
            IMGroupMessagingListResult.ContentBean contentBean = httpBean.getContent();
            if (contentBean != null) {
                // Set before publishing, so observers see this bean flagged as holding received
                // data.
                contentBean.setHasData(true);
                liveData.setValue(contentBean);
            }
        } else {
            ToastUtils.showToast(httpBean.getMsg());
        }
    }

    /**
     * Logs only. liveData keeps its last value, so observers are not notified of the failure.
     */
    public static void onListError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        LogUtils.e(TAG, "getBottomMenuList error : " + throwable);
    }
}
