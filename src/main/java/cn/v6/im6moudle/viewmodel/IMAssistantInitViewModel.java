/*
 * Loads the assistant's bottom menu through the use case and publishes it on liveData, which the
 * constructor seeds with an empty list. getBottomMenuList starts the request. handleInitResult
 * replaces the list only with a non-empty menu and shows the server message on failure. Transport
 * errors are only logged.
 */
package cn.v6.im6moudle.viewmodel;

import cn.v6.im6moudle.bean.IMAssistantInitResult;
import cn.v6.im6moudle.usecase.IMAssistantInitUsecase;
import cn.v6.garnetro.v6library.bean.IMAssistantBottomMenuBean;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.common.base.event.V6SingleLiveEvent;
import com.common.base.viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

public class IMAssistantInitViewModel extends BaseViewModel{
    public static final String TAG = "IMAssistantInitViewModel";
    public V6SingleLiveEvent<List<IMAssistantBottomMenuBean>> liveData=new V6SingleLiveEvent<>();
    public IMAssistantInitUsecase useCase;

    public IMAssistantInitViewModel() {
        useCase = obtainUseCase(IMAssistantInitUsecase.class);
        liveData.setValue(new ArrayList<>());
    }

    /**
     * The request goes out only while liveData holds a non-null value, and the seeded empty list
     * satisfies this.
     */
    public void getBottomMenuList() {
        List bottomMenuList = liveData.getValue();
        if (bottomMenuList == null) {
            return;
        }
        useCase.getBottomMenuList().as(bindLifecycle()).subscribe(this::handleInitResult,IMAssistantInitViewModel::onBottomMenuError);
    }

    private void handleInitResult(IMAssistantInitResult httpBean) throws Exception {
        if (httpBean == null) {
            return;
        }
        if (httpBean.isSuccess()) {
            IMAssistantInitResult.ContentBean contentBean = httpBean.getContent();
            // A null or empty menu leaves the current list in place (at first the empty seed)
            // rather than publishing an empty result.
            if (contentBean != null && contentBean.getBottomMenu() != null && contentBean.getBottomMenu().size() > 0 ) {
                liveData.setValue(contentBean.getBottomMenu());
            }
        } else {
            ToastUtils.showToast(httpBean.getMsg());
        }
    }

    /**
     * Static so it can be passed as a method reference. Nothing is published here, so observers
     * keep the last list they received.
     */
    public static void onBottomMenuError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        LogUtils.e(TAG, "getBottomMenuList error : " + throwable);
    }
}
