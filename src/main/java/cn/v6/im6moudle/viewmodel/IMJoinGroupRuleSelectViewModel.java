/*
 * Submits a join-rule choice for a group and posts the response bean to a single-event live data.
 * On success the server's bean is posted as received. On failure a new bean is posted whose
 * content is the error message.
 */
package cn.v6.im6moudle.viewmodel;

import cn.v6.im6moudle.usecase.IMJoinGroupRuleSelectUsecase;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.common.base.event.V6SingleLiveEvent;
import com.common.base.viewmodel.BaseViewModel;

public class IMJoinGroupRuleSelectViewModel extends BaseViewModel {

    public IMJoinGroupRuleSelectUsecase joinGroupRuleSelectUsecase = obtainUseCase(IMJoinGroupRuleSelectUsecase.class);

    public V6SingleLiveEvent<HttpContentBean<String>> liveData = new V6SingleLiveEvent<>();

    public IMJoinGroupRuleSelectViewModel() {
        // Seeded bean is never written; failures post a fresh bean.
        liveData.setValue(new HttpContentBean<>());
    }

    public void joinGroupSelectRule(String gid, String setVal) {

        // The seeded value serves only as a non-null guard here; if it is null, no request is
        // sent.
        HttpContentBean<String> result = liveData.getValue();
        if (result == null) {
            return;
        }
        joinGroupRuleSelectUsecase.joinGroupSelectRule(gid, setVal).as(bindLifecycle())
                .subscribe(this::postResult, throwable -> postError(result, throwable));
    }

    /**
     * Posts the server response unchanged, so observers read its flag and content directly.
     */
    private void postResult(HttpContentBean<String> result) throws Exception {
        liveData.postValue(result);
    }

    private void postError(HttpContentBean<String> result, Throwable throwable) throws Exception {
        // A fresh bean carries the failure, so no earlier flag is reposted.
        HttpContentBean<String> errorBean = new HttpContentBean<>();
        errorBean.setContent(throwable.getMessage());
        liveData.postValue(errorBean);
        // The same error message is also logged under a fixed tag.
        LogUtils.i("topChatTest", throwable.getMessage());
    }
}
